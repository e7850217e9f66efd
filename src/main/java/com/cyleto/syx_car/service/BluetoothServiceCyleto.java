/*
 * Runs as a bound Android service that links the app to the car audio unit through SCCControler.
 * It takes connection changes through its SCCBluetoothCallback methods and device replies as local
 * broadcasts, and turns both into state in AppContent.getInstance().userData plus named EventBus
 * messages for the screens. onCreate starts the controller, attaches the EQ controller and
 * registers mReceiver, and onDestroy unregisters it. When connectState reports a connection, the
 * service sends a batch of requests to the unit; on a disconnection it clears what it had cached
 * about that unit. mReceiver reads each reply's ScancochipMsg payload, updates the shared user
 * data and posts an event, and on a mode change asks for the screen that matches the new mode.
 */
package com.cyleto.syx_car.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.SCCControler;
import com.cyleto.library.bean.MusicNameInfo;
import com.cyleto.library.bean.RadioInfo;
import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCEqCtrl;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.activity.AuxActivity;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.activity.NativeMusicActivity;
import com.cyleto.syx_car.activity.OpticalActivity;
import com.cyleto.syx_car.activity.RadioActivity;
import com.cyleto.syx_car.activity.SDCardplayActivity;
import com.cyleto.syx_car.activity.USBPlayActivity;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.entity.FmMessage;
import com.cyleto.syx_car.entity.FmSearchMode;
import com.cyleto.syx_car.entity.PlayMusicInfo;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.util.NativeMusicPresenter;
import com.cyleto.syx_car.util.TimeFormat;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * The service passes itself to initControl both as the context and as the SCCBluetoothCallback, so
 * the controller reports connection changes to connectState on this instance.
 */
public class BluetoothServiceCyleto extends Service implements SCCBluetoothCallback {
    /**
     * Returned by onBind; its getService hands out this very instance, so bound clients in the
     * same process call the public members directly.
     */
    private final IBinder mBinder = new BluetoothServiceCyleto.CommBinder();
    /**
     * Kept only so that onDestroy can unregister mReceiver. LocalBroadcastManager.getInstance
     * keeps one process-wide instance, so this is the same manager that onCreate registers with
     * through the application object.
     */
    private LocalBroadcastManager localManager;
    public float cacheFmPoint = 992;
    /**
     * Within this class it is only ever cleared to null, by executeCacheCommand.
     */
    public String cacheCommand = null;
    /**
     * Set once in onCreate from setDeviceCtrl. connectState calls it to request the EQ mode, so
     * that call depends on onCreate having run first.
     */
    private SCCEqCtrl eqController;

    /**
     * Takes every device reply as a local broadcast and branches on the action name; each
     * ScancochipMsg sits under an extra named like its action. Payload types differ by action:
     * most carry int[], DEVICE_FM_SEARCH, DEVICE_REP_MODE and DEVICE_LAMP_SCENE_MODE an Integer,
     * DEVICE_MUTE_STATUS a Boolean, and the list actions MusicNameInfo or RadioInfo. Each cast
     * must match, or onReceive throws ClassCastException.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions registered in makeFilter that have no case here, such as DEVICE_VOLTAGE or
            // DEVICE_A2DP_STATUS, still reach this switch and fall through with no effect.
            switch (intent.getAction()) {
                case "DEVICE_MUSIC_LIST": {
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MUSIC_LIST");
                    MusicNameInfo datas = (MusicNameInfo) msg.getObj();  //歌曲列表获取
                    // In music mode, names go through filterAddList, which drops empty ones. In TF
                    // or USB mode, each name is appended exactly as received, empty names
                    // included.
                    if (AppContent.getInstance().userData.isInMusic()) {
                        filterAddList(datas.getMusicName());
                        // The batch counter advances for every list message, including empty
                        // names. Counting from 1, as after a reset, the ninth message raises it to
                        // 10, which sets it back to 1 and posts LOAD_FINISH, so a batch is nine
                        // messages.
                        int count = AppContent.getInstance().userData.getLoadMusicCount();
                        AppContent.getInstance().userData.setLoadMusicCount(++count);
                        if (AppContent.getInstance().userData.getLoadMusicCount() >= 10) {
                            AppContent.getInstance().userData.setLoadMusicCount(1);
                            EventBus.getDefault().post(new EventMessage("LOAD_FINISH"));
                        }
                    } else if (AppContent.getInstance().userData.isInTF()) {
                        AppContent.getInstance().userData.getmList().add(datas.getMusicName());
                    } else {
                        AppContent.getInstance().userData.getmUSBList().add(datas.getMusicName());
                    }
                    // Only a name added to a list is posted: filterAddList drops an empty one.
                    if (!AppContent.getInstance().userData.isInMusic() || !datas.getMusicName().equals("")) {
                        EventBus.getDefault().post(new EventMessage("UP_DEV_MUSIC_LIST"));
                    }
                    break;
                }
                case "DEVICE_MUSIC_NAME": {
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MUSIC_NAME");
                    break;
                }
                case "DEVICE_MODE_ONLINE": {  //模式在线状态
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MODE_ONLINE");
                    int[] online = (int[]) msg.getObj();
                    Log.e("TAG", "onReceive:DEVICE_MODE_ONLINE  " + Arrays.toString(online));
                    // Payload layout: [0] USB, [1] TF card, [2] AUX, and an optional [3] AM and [4]
                    // optical. At least three elements are required. USB and TF count as online
                    // for any nonzero value.
                    if (online[0] == 0) {
                        // A zero clears the cached USB track names and posts UDISK_PULLOUT on
                        // every such report, not only when the stick was online before.
                        AppContent.getInstance().userData.setUSBOnline(false);
                        AppContent.getInstance().userData.getmUSBList().clear();
                        EventBus.getDefault().post(new EventMessage("UDISK_PULLOUT"));
                    } else {
                        // The insert events are posted only when the stick or the card comes in, so
                        // that a report which changes nothing leaves the players' play state alone.
                        if (!AppContent.getInstance().userData.isUSBOnline()) {
                            EventBus.getDefault().post(new EventMessage("UDISK_INSERT"));
                        }
                        AppContent.getInstance().userData.setUSBOnline(true);
                    }
                    // The TF card follows the same rule, and mList is the list it clears.
                    if (online[1] == 0) {
                        AppContent.getInstance().userData.setTFOnline(false);
                        AppContent.getInstance().userData.getmList().clear();
                        EventBus.getDefault().post(new EventMessage("SDCARD_PULLOUT"));
                    } else {
                        if (!AppContent.getInstance().userData.isTFOnline()) {
                            EventBus.getDefault().post(new EventMessage("SDCARD_INSERT"));
                        }
                        AppContent.getInstance().userData.setTFOnline(true);
                    }

                    // AUX, AM and optical count as online only for the exact value 1, unlike USB
                    // and TF; a 2 here reads as offline.
                    AppContent.getInstance().userData.isAuxOnline = online[2] == 1;

                    // Older payloads carry only three elements (or four, without optical). In that
                    // case isAmOnline (isOpticalOnline) keeps its previous value.
                    if (online.length >= 4){
                        AppContent.getInstance().userData.isAmOnline = online[3] == 1;
                    }
                    if (online.length >= 5){
                        AppContent.getInstance().userData.isOpticalOnline = online[4] == 1;
                    }

                    break;
                }
                case "DEVICE_WORK_MODE": {  //工作模式获取
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_WORK_MODE");
                    // The mode is stored before the branch below, so later handlers that branch on
                    // currentMode, such as DEVICE_FM_LIST, see the new mode.
                    AppContent.getInstance().userData.currentMode = ((int[]) msg.getObj())[0];
                    Log.e("TAG", "onReceive: DEVICE_WORK_MODE  " + AppContent.getInstance().userData.currentMode);
                    // Each known mode posts INTENT_ACTION only when ManageActivity.clsList.get(0)
                    // is a different activity, and clears the user-switch flag only in that case.
                    // clsList must hold at least one entry, or get(0) throws.
                    switch (AppContent.getInstance().userData.currentMode) {
                        case DataSave.DEVICE_AUDIO_NATIVE://蓝牙
                            //去播放
                            MusicServic.getMusicService().whetherRegistered();
                            if(!ManageActivity.clsList.get(0).equals(NativeMusicActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", NativeMusicActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }
                            break;
                        case DataSave.DEVICE_AUDIO_UDISK://U盘
                            // Clearing isInTF sends later list and track-info messages to the USB
                            // side; the SD case below sets the flag for the card.
                            AppContent.getInstance().userData.setInTF(false);
                            //去播放
                            if(!ManageActivity.clsList.get(0).equals(USBPlayActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", USBPlayActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }
                            break;
                        case DataSave.DEVICE_AUDIO_SDCARD: //SD卡
                            AppContent.getInstance().userData.setInTF(true);
                            //去播放
                            if(!ManageActivity.clsList.get(0).equals(SDCardplayActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", SDCardplayActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }
                            break;
                        // AM and FM both lead to RadioActivity. currentMode decides whether a
                        // later DEVICE_FM_LIST fills amList or fmList.
                        case DataSave.DEVICE_AUDIO_AM: //AM
                            if(!ManageActivity.clsList.get(0).equals(RadioActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", RadioActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }
                            Log.e("TAG", "onReceive: ");
                            break;
                        case DataSave.DEVICE_AUDIO_FM://FM
                            //去播放
                            if(!ManageActivity.clsList.get(0).equals(RadioActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", RadioActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }
                            break;
                        case DataSave.DEVICE_AUDIO_AUX://AUX
                            //去播放
                            //AUX 本地无法操作 播放 适合不限制使用者离开
                            if(!ManageActivity.clsList.get(0).equals(AuxActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", AuxActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }
                            break;
                        case DataSave.DEVICE_AUDIO_SPDIF: //光纤

                            //去播放
                            // 光纤无法本地播放 适合不限制使用者离开
                            if(!ManageActivity.clsList.get(0).equals(OpticalActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", OpticalActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }
                            break;
                        // Any other mode code asks for the home screen and sends
                        // TimeFormat.getSystemDate to the unit again, as connectState also does
                        // after connecting.
                        default:
                            //退到首页
                            EventBus.getDefault().post(new EventMessage("INTENT_ACTION", MainActivity.class));
                            SCCControler.getInstance().getBTController().setSystemTime(TimeFormat.getSystemDate(), 0);
                            break;
                    }
                    break;
                }
                case "DEVICE_PLAY_STATUS": { //录音播放状态
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_PLAY_STATUS");
                    // Element 0 names the source (1 USB, 2 SD) and element 1 its state. The posted
                    // value is inverted: [1, 0] posts DEV_CURR_ISPLAY_USB_MUSIC with 1, and [1, 3]
                    // posts it with 0. Other sources post nothing.
                    switch (((int[]) msg.getObj())[0]) {
                        case 0X01://USB
                            if (((int[]) msg.getObj())[1] == 0)
                                EventBus.getDefault().post(new EventMessage("DEV_CURR_ISPLAY_USB_MUSIC", 1));
                            else
                                EventBus.getDefault().post(new EventMessage("DEV_CURR_ISPLAY_USB_MUSIC", 0));
                            break;
                        case 0X02://SD
                            if (((int[]) msg.getObj())[1] == 0)
                                EventBus.getDefault().post(new EventMessage("DEV_CURR_ISPLAY_SD_MUSIC", 1));
                            else
                                EventBus.getDefault().post(new EventMessage("DEV_CURR_ISPLAY_SD_MUSIC", 0));
                            break;
                    }
                    break;
                }
                case "DEVICE_VOLUME": { //音量获取
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_VOLUME");
                    // Only element 0 is read. The stored level is then logged and announced with
                    // VOLUME_LEVE.
                    AppContent.getInstance().userData.setVolum(((int[]) msg.getObj())[0]);
                    Log.e("TAG", "onReceive: DEVICE_VOLUME  " + AppContent.getInstance().userData.getVolum());
                    EventBus.getDefault().post(new EventMessage("VOLUME_LEVE")); //发音量变更 通知
                    break;
                }
                case "DEVICE_SYSTEM_TIME": {
                    // The unit's time request is answered by sending it the current date from
                    // TimeFormat.getSystemDate.
                    SCCControler.getInstance().getBTController().setSystemTime(TimeFormat.getSystemDate(), 0);
                    break;
                }
                case "DEVICE_MUSIC_INFO": {
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MUSIC_INFO");
                    // At least four elements are required. Element 0 goes to music_index and 1 to
                    // music_count, while 2 goes to music_time and 3 to music_count_time.
                    int[] musicIndexEnd = (int[]) msg.getObj();
                    PlayMusicInfo mPlayMusicInfo = new PlayMusicInfo();
                    mPlayMusicInfo.setMusic_count_time(musicIndexEnd[3]);
                    mPlayMusicInfo.setMusic_time(musicIndexEnd[2]);
                    mPlayMusicInfo.setMusic_index(musicIndexEnd[0]);
                    mPlayMusicInfo.setMusic_count(musicIndexEnd[1]);
                    // The same isInTF flag as for the track lists decides whether the SD or the
                    // USB player gets the info.
                    if (AppContent.getInstance().userData.isInTF()) {
                        EventBus.getDefault().post(new EventMessage("DEV_CURR_PLAY_SD_MUSIC", mPlayMusicInfo));
                    } else {
                        EventBus.getDefault().post(new EventMessage("DEV_CURR_PLAY_USB_MUSIC", mPlayMusicInfo));
                    }
                    break;
                }
                case "DEVICE_FM_LIST": { //FM获取
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_FM_LIST");
                    // Reports that arrive outside FM and AM mode are dropped. Each report rebuilds
                    // the list from scratch, and the points are in tenths: 1015 gives point 101.5
                    // and the name "101.5" through float-to-string concatenation.
                    if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_FM) {
                        AppContent.getInstance().userData.fmList.clear();
                        RadioInfo datas = (RadioInfo) msg.getObj();
                        for (int i = 0; i < datas.getFrqPoint().length; i++) {
                            FmSearchMode mFmSearchMode = new FmSearchMode();
                            mFmSearchMode.setName(datas.getFrqPoint()[i] / 10f + "");
                            mFmSearchMode.setPoint(datas.getFrqPoint()[i] / 10f);
                            Log.e("TAG", "收到电台信息:" + mFmSearchMode.getPoint());
                            AppContent.getInstance().userData.fmList.add(mFmSearchMode);
                        }
                        // This is posted as FmMessage and not as EventMessage, so only subscribers
                        // to that type receive it.
                        EventBus.getDefault().post(new FmMessage("UP_FM_LIST_DATA"));
                    } else if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_AM) {
                        // The AM list is built the same way, with the same division by ten.
                        AppContent.getInstance().userData.amList.clear();
                        RadioInfo datas = (RadioInfo) msg.getObj();
                        for (int i = 0; i < datas.getFrqPoint().length; i++) {
                            FmSearchMode mFmSearchMode = new FmSearchMode();
                            mFmSearchMode.setName(datas.getFrqPoint()[i] / 10f + "");
                            mFmSearchMode.setPoint(datas.getFrqPoint()[i] / 10f);
                            Log.e("TAG", "收到电台信息:" + mFmSearchMode.getPoint());
                            AppContent.getInstance().userData.amList.add(mFmSearchMode);
                        }
                        EventBus.getDefault().post(new FmMessage("UP_AM_LIST_DATA"));
                    }
                    break;
                }
                case "DEVICE_FM_SEARCH": { //搜台状态
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_FM_SEARCH");
                    // The value 1 marks the start of a search and empties fmList only, even in AM
                    // mode. Any other value is ignored here.
                    int type = (int) msg.getObj();
                    if (type == 1) { //搜台开始
                        AppContent.getInstance().userData.fmList.clear();  //清空之前的数据
                    }

                    break;
                }
                case "DEVICE_REP_MODE": { //音乐器播放模式
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_REP_MODE");
                    int repInt = (int) msg.getObj();
                    // Both players' repeat modes take the value in either branch; MUSICPLAYREP is
                    // posted only while in music mode.
                    if (AppContent.getInstance().userData.isInMusic()) {
                        AppContent.getInstance().userData.setTfPlayMode(repInt);
                        AppContent.getInstance().userData.setUsbPlayMode(repInt);
                        EventBus.getDefault().post(new EventMessage("MUSICPLAYREP", repInt));
                    } else {
                        AppContent.getInstance().userData.setTfPlayMode(repInt);
                        AppContent.getInstance().userData.setUsbPlayMode(repInt);
                    }
                    break;
                }
                case "DEVICE_EQ_MODE": {
                    //均衡返回
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_EQ_MODE");
                    int[] data = (int[]) msg.getObj();
                    AppContent.getInstance().userData.currentEqMode = data[0];
                    // 255 marks a custom EQ: elements from index 1 on fill eqCoustomData in order,
                    // so the array needs eqCoustomData.length + 1 elements. For a length of 5,
                    // data[1] to data[5] are copied. Any other mode keeps the previous custom
                    // values.
                    if (data[0] == 255) {
                        for (int i = 0; i < AppContent.getInstance().userData.eqCoustomData.length; i++) {
                            AppContent.getInstance().userData.eqCoustomData[i] = data[i + 1];
                        }
                    }
                    break;
                }

                // These cases have no braces, so their locals share the scope of the whole switch,
                // and each one needs its own name (msgMute, lowMsg, microecho and so on).
                case "DEVICE_MUTE_STATUS"://蓝牙返回mute状态
                    ScancochipMsg msgMute = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MUTE_STATUS");
                    boolean isMute = (boolean) msgMute.getObj();
                    // Both branches post DEV_MUTE_EVE_MSG; only the stored flag differs.
                    if (isMute) {
                        AppContent.getInstance().userData.setMeut(true);
                        EventBus.getDefault().post(new EventMessage("DEV_MUTE_EVE_MSG"));
                    } else {
                        //非静音
                        AppContent.getInstance().userData.setMeut(false);
                        EventBus.getDefault().post(new EventMessage("DEV_MUTE_EVE_MSG"));
                    }
                    break;
                case "DEVICE_VOLUME_BASS"://低音返回
                    ScancochipMsg lowMsg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_VOLUME_BASS");
                    // Bass, treble and the mic values below are only stored, from element 0; no
                    // event is posted for them.
                    int lowNum = ((int[]) lowMsg.getObj())[0];
                    AppContent.getInstance().userData.volumBass = lowNum;
                    break;
                case "DEVICE_VOLUME_TREBLE": { //高音返回
                    ScancochipMsg hifiVolum = (ScancochipMsg) intent.getSerializableExtra("DEVICE_VOLUME_TREBLE");
                    int num = ((int[]) hifiVolum.getObj())[0];
                    AppContent.getInstance().userData.volumTreble = num;
                    break;
                }
                case "DEVICE_MIC_VOLUME": { //mic音量返回
                    ScancochipMsg micVolum = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MIC_VOLUME");
                    int micnum = ((int[]) micVolum.getObj())[0];
                    AppContent.getInstance().userData.micVolum = micnum;
                    break;
                }
                case "DEVICE_MIC_ECHO"://回声
                    ScancochipMsg microecho = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MIC_ECHO");
                    int microechonum = ((int[]) microecho.getObj())[0];
                    AppContent.getInstance().userData.micEcho = microechonum;
                    break;
                case "DEVICE_MIC_TREBLE": //mic 高音返回
                    ScancochipMsg microTreble = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MIC_TREBLE");
                    int microtreblenum = ((int[]) microTreble.getObj())[0];
                    AppContent.getInstance().userData.micTreble = microtreblenum;
                    break;
                case "DEVICE_MIC_BASS": //mic 低音返回
                    ScancochipMsg microBass = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MIC_BASS");
                    int microbassnum = ((int[]) microBass.getObj())[0];
                    AppContent.getInstance().userData.micBass = microbassnum;
                    break;
                case "DEVICE_MIC_DELAY_TIME": //mic 延时返回
                    ScancochipMsg micDelay = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MIC_DELAY_TIME");
                    int micdelaynum = ((int[]) micDelay.getObj())[0];
                    AppContent.getInstance().userData.micDelay = micdelaynum;
                    break;
                case "DEVICE_SET_KEY_VAL"://按钮
                    ScancochipMsg btnNum = (ScancochipMsg) intent.getSerializableExtra("DEVICE_SET_KEY_VAL");
                    Log.e("TAG", String.format(Arrays.toString(((int[]) btnNum.getObj()))));
                    // The first element is narrowed to a byte, so the cases match raw codes above
                    // 127: 131 becomes -125 (next), 130 becomes -126 (previous), 129 becomes -127
                    // (play/stop) and 147 becomes -109. Codes 256 apart land on the same case.
                    switch ((byte) (((int[]) btnNum.getObj())[0])) {
                        case -125:
                            //上    || 下一曲
                            new NativeMusicPresenter().next();
                            break;
                        case -126:
                            //下   || 上一曲
                            new NativeMusicPresenter().front();
                            break;
                        case -127:
                            //播放停止
                            new NativeMusicPresenter().playBtn();
                            break;
                        case -109:
                            // -109 clears both play flags and posts its own event instead of
                            // calling the presenter.
                            AppContent.getInstance().userData.setTFPlay(false);
                            AppContent.getInstance().userData.setIsUSBPlay(false);
                            EventBus.getDefault().post(new EventMessage("DEV_BTN_STOP_STATE"));
                            break;
                    }
                    // This is posted after every key report, including codes that match no case.
                    EventBus.getDefault().post(new EventMessage("NAV_PLAY_STATE"));
                    break;
                case "DEVICE_LAMP_SCENE_MODE"://灯光场景返回
                    ScancochipMsg sceenMode = (ScancochipMsg) intent.getSerializableExtra("DEVICE_LAMP_SCENE_MODE");
                    // This payload is a plain Integer, not an int[].
                    int curIndex = (int) sceenMode.getObj();
                    AppContent.getInstance().userData.setSecenIndex(curIndex);
                    break;
                case "DEVICE_SUB_CFG":
                    ScancochipMsg micSubwoofer = (ScancochipMsg) intent.getSerializableExtra("DEVICE_SUB_CFG");
                    int[] micSu = (int[]) micSubwoofer.getObj();
                    // Each flag is true for any nonzero value: element 0 is for the mic and
                    // element 1 for the volume control. The array needs at least two elements.
                    if (micSu[0] == 0) {
                        AppContent.getInstance().userData.isMicExist = false;
                    } else {
                        AppContent.getInstance().userData.isMicExist = true;
                    }
                    if (micSu[1] == 0) {
                        AppContent.getInstance().userData.isVolumeExist = false;
                    } else {
                        AppContent.getInstance().userData.isVolumeExist = true;
                    }
                    break;
            }

        }
    };

    @Override
    public void onSecan(ScancochipDevice device) {
    }

    /**
     * Only drops a pending cacheCommand; nothing is sent to the unit.
     */
    private void executeCacheCommand() {
        if (cacheCommand != null) {
            cacheCommand = null;
        }
    }


    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
    }

    @Override
    public void connectState(int newState, BluetoothDevice bluetoothDevice) {
        // State 0 is handled as connected, and 1 and 2 as disconnected. Any other state changes
        // nothing.
        switch (newState) {
            case 0://连接继续传递
                // The requests are only sent from here, and getModeState is sent twice in this
                // batch.
                SCCControler.getInstance().getBTController().getModeState();
                SCCControler.getInstance().getBTController().getVolume();
                SCCControler.getInstance().getBTController().getModeState();
                SCCControler.getInstance().getBTController().getDeviceVoltage();
                SCCControler.getInstance().getBTController().getA2dpState();
                // eqController comes from onCreate, so this call depends on onCreate having run
                // first.
                eqController.getEqMode();
                //获取设备版本
                SCCControler.getInstance().getBTController().getDeviceState();
                //查看MIC和音量器状态
                SCCControler.getInstance().getBTController().getSubCfg();
                //设置系统日期
                SCCControler.getInstance().getBTController().setSystemTime(TimeFormat.getSystemDate(), 0);

                // The connected flag is set only after the requests have been sent, and the posted
                // event carries the device that connected.
                AppContent.getInstance().userData.setConnectBT(true);
                EventBus.getDefault().post(new EventMessage("com.cyleto.rc.BLUETOOTHCONNECTION", bluetoothDevice));//通知
                break;
            case 1:
            case 2:
                //断开连接
                AppContent.getInstance().userData.setDeviceName("");
                AppContent.getInstance().userData.getmDeviceDataList().clear();
                AppContent.getInstance().userData.getmList().clear();
                AppContent.getInstance().userData.getmUSBList().clear();
                AppContent.getInstance().userData.setUsbCurrentItems(-1);
                AppContent.getInstance().userData.setTfCurrentItems(-1);
                AppContent.getInstance().userData.setTFOnline(false);
                AppContent.getInstance().userData.light = 127;
                AppContent.getInstance().userData.setUSBOnline(false);
                AppContent.getInstance().userData.isAuxOnline = false;
                AppContent.getInstance().userData.isOpticalOnline = false;

                // The toast is shown first; then the broadcast and connected flags drop and the
                // disconnection event is posted.
                AppContent.getInstance().mGlobalToast.show(R.string.connfail_tips, 100, Gravity.CENTER);   //提示断开
                AppContent.getInstance().userData.setConnectSendBroadcast(false);
                AppContent.getInstance().userData.setConnectBT(false);
                EventBus.getDefault().post(new EventMessage("com.cyleto.rc.BLUETOOTHDISCONNECTION", false));
                break;
        }
    }

    /**
     * name must not be null, since equals is called on it. Empty names are skipped, and isInTF
     * chooses between mList and mUSBList.
     */
    private void filterAddList(String name) {
        if (AppContent.getInstance().userData.isInTF()) {
            if (!name.equals("")) {
                AppContent.getInstance().userData.getmList().add(name);
            }
        } else {
            if (!name.equals("")) {
                AppContent.getInstance().userData.getmUSBList().add(name);
            }
        }
    }

    private IntentFilter makeFilter() {
        // Every action this service listens for must be added here. onReceive handles only some of
        // them; the rest are delivered and do nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_MUSIC_LIST"); //歌曲列表
        filter.addAction("DEVICE_MUSIC_NAME"); //歌名反馈
        filter.addAction("DEVICE_MUSIC_INFO"); //正在播放的音乐索引总数
        filter.addAction("DEVICE_PLAY_MUSICID"); //歌曲播放的信息
        filter.addAction("DEVICE_PLAY_MUSIC_TOTAL"); //歌曲播放的数量
        filter.addAction("DEVICE_PLAY_CUR_TIME"); //歌曲播放当前的时间
        filter.addAction("DEVICE_PLAY_TOTAL_TIME"); //歌曲播放的总时间
        filter.addAction("DEVICE_REP_MODE");        //播放模式
        filter.addAction("DEVICE_RHYTHM_STATUS");   //律动状态
        filter.addAction("DEVICE_VOLUME");          //当前音量获取
        filter.addAction("DEVICE_MODE_ONLINE");     //模式在线
        filter.addAction("DEVICE_WORK_MODE");       //获取当前工作模式
        filter.addAction("DEVICE_FM_LIST");         //FM电台列表返回
        filter.addAction("DEVICE_FM_CURRENT_FREQ"); //广播模式 返回当前FM频点
        filter.addAction("DEVICE_LIST_OVER");        //列表获取完毕
        filter.addAction("DEVICE_FM_SEARCH");      //FM搜索状态
        filter.addAction("DEVICE_SOFTWARE_VERSION");   //外围软件版本

        filter.addAction("DEVICE_EQ_MODE");
        // Like the others, this action is registered with LocalBroadcastManager, so it arrives
        // only if something sends it through that manager. onReceive has no case for it.
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");  //A2DP广播
        filter.addAction("DEVICE_VOLTAGE"); //电压 获取到

        filter.addAction("DEVICE_PLAY_STATUS"); //录音数据
        filter.addAction("DEVICE_A2DP_STATUS");
        filter.addAction("DEVICE_SET_KEY_VAL");  //按钮
        filter.addAction("DEVICE_LIST_OVER");
        filter.addAction("DEVICE_MUTE_STATUS"); //Mute返回
        filter.addAction("BT_AI_ENTER");    //bt  ai ENTER
        filter.addAction("DEVICE_VOLUME_BASS");  //低音返回
        filter.addAction("DEVICE_VOLUME_TREBLE");   //高音返回
        filter.addAction("DEVICE_MIC_VOLUME");      //mic音量
        filter.addAction("DEVICE_MIC_ECHO");        //mic回声
        filter.addAction("DEVICE_MIC_TREBLE");
        filter.addAction("DEVICE_MIC_BASS");
        filter.addAction("DEVICE_MIC_DELAY_TIME");
        filter.addAction("DEVICE_LAMP_SCENE_MODE");
        filter.addAction("DEVICE_SUB_CFG");
        filter.addAction("DEVICE_SYSTEM_TIME"); //设置系统时间返回
        return filter;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The controller is started only on devices with Bluetooth LE, but the receiver and the EQ
        // controller are set up either way.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            SCCControler.getInstance().initControl(this, 1, this);
        }

        localManager = LocalBroadcastManager.getInstance(this);
        // Registering through the application object reaches the same process-wide manager as
        // localManager, and onDestroy unregisters through that.
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(mReceiver, makeFilter());


        {//播放设置
            // setDeviceCtrl returns the controller, which is kept so that connectState can request
            // the EQ mode.
            eqController = SCCControler.getInstance().setDeviceCtrl(new SCCEqCtrl());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same process-wide manager that onCreate registered with.
        localManager.unregisterReceiver(mReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class CommBinder extends Binder {
        /**
         * Returns the outer service object itself. This works only for clients in the same
         * process, since CommBinder is a plain local Binder.
         */
        public BluetoothServiceCyleto getService() {
            return BluetoothServiceCyleto.this;
        }
    }
}
