/*
 * Shows and drives USB-drive music playback on a connected unit. It sends commands through an
 * SCCMusicCtrl and updates the screen from EventBus events and from a local broadcast that carries
 * track names. Play state, elapsed and total time, track index and list growth arrive as events
 * and are written into the views and into the shared userData. A self-reposting runnable adds one
 * to the elapsed time every second while isPlay is 1, and each device time report resets that
 * value. The song list is backed by userData.getmUSBList(): the first page comes from
 * setMusicList, and later pages of six come from pull-up loading, with only one request open at a
 * time.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.library.SCCControler;
import com.cyleto.library.bean.MusicNameInfo;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCMusicCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapter;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.dialog.VolumePopupWindow;
import com.cyleto.syx_car.entity.PlayMusicInfo;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.pullloadmore.PullLoadMoreRecyclerView;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.util.RecycleViewLineDivider;
import com.cyleto.syx_car.util.TimeFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * USB 播放界面
 */
public class USBPlayActivity extends ActivityBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    ///歌曲列表
    private PullLoadMoreRecyclerView rvDeviceList;
    /**
     * Built over userData.getmUSBList() itself, and rows read that list by position, so any change
     * to the list must be followed by a notify call on this adapter.
     */
    private CommonAdapter commAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    //播放音乐模式 播放，暂停，下一曲，上一曲
    private SeekBar music_progress, volumeSeek;
    private ImageView music_playmode, music_pre, music_play, music_next, sound_btn;
    private TextView music_title, play_starttime, play_endtime, showSongeTop;
    private SCCMusicCtrl musicCtrl;
    /**
     * Set to 1 by a device play report or a U-disk insert, and to 0 by setState. Only 1 counts as
     * playing, both for the ticker and for taps on a list row.
     */
    private int isPlay;
    /**
     * Assigned in initView to AppContent.getInstance().userData, so it is the same object that
     * other lines reach through AppContent.
     */
    private DataSave userData;
    private int currentPlayIndex;
    private LocalBroadcastManager localManager;
    /**
     * Shown elapsed time, in the unit that TimeFormat.formatTimeTF formats. The ticker adds one
     * per second and each DEV_CURR_PLAY_USB_MUSIC event overwrites it.
     */
    private int mCurrentPlayProgress;
    private ImageView bt_menu, home_menu, lamp_menu, eq_menu;
    /**
     * Both stay null until the first volume key press creates a popup, so onDestroy and the
     * VOLUME_LEVE event check for null before using them.
     */
    private PopupWindow volumePopu;
    private VolumePopupWindow volumeWindow;
    /**
     * currentItem is the zero-based row shown as playing (device index minus one); -1 means no row
     * is marked yet. musicTotle is the track count from the last time report and stays 0 until one
     * arrives.
     */
    private int currentItem = -1, musicTotle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativeplay_activity);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
        // Sets the load counter to 0; LOAD_FINISH or the five-second load timeout sets it back to
        // 1.
        AppContent.getInstance().userData.setLoadMusicCount(0);
        initView();
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(receiverData, makeFilter());
        // Starts the one-second ticker only after initView, because the runnable reads
        // music_progress and play_starttime.
        mUpPlaySeekBar.post(mRunnableSeekBarPro);
        // Registered after the views exist, since every event handler writes to them on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the mode icon and the mute icon on every resume, because both values live in
        // the shared userData and may have changed while this screen was hidden.
        initPlayModel(false);
        if (!AppContent.getInstance().userData.isMeut()) {
            sound_btn.setImageResource(R.mipmap.sound);
        } else {
            sound_btn.setImageResource(R.mipmap.sounddialog_mute);
        }
    }

    private void setMusicList() {
        // Requests the first page, tracks 1 to 11. This happens when 10 or more tracks exist but
        // fewer than 10 are loaded, or when fewer than 10 exist and none are loaded. On the first
        // call from initView musicTotle is still 0, so an empty list always triggers the request.
        if (musicTotle >= 10 && userData.getmUSBList().size() < 10) {
            userData.getmUSBList().clear();
            musicCtrl.getMusicList(1, 11);
        } else if (musicTotle < 10 && userData.getmUSBList().size() <= 0) {
            userData.getmUSBList().clear();
            musicCtrl.getMusicList(1, 11);
        }
    }

    /**
     * Resets the bar, elapsed text and play icon only when userData says USB is not playing;
     * otherwise it does nothing. Setting isPlay to 0 also stops the ticker from advancing.
     */
    private void setState() {
        if (!AppContent.getInstance().userData.getIsUSBPlay()) {
            music_progress.setProgress(0);
            isPlay = 0;
            music_play.setImageResource(R.mipmap.music_pause);
            play_starttime.setText(TimeFormat.formatTimeTF(0));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the broadcast receiver, dismisses any open volume popup, clears the in-music
        // flag and stops the ticker. Without removeCallbacks the runnable would keep reposting
        // itself after the screen is gone.
        LocalBroadcastManager.getInstance(AppContent.getInstance()).unregisterReceiver(receiverData);
        if (volumePopu != null) {
            volumePopu.dismiss();
        }
        AppContent.getInstance().userData.setInMusic(false);
        mUpPlaySeekBar.removeCallbacks(mRunnableSeekBarPro);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so it can touch views. With priority 3, EventBus delivers each event
     * here before it reaches lower-priority subscribers on the same thread mode.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onTemperatureMessageEvent(EventMessage event) {
        switch (event.getAction()) {
            case "UDISK_INSERT":
                // A newly inserted drive is treated as playing, so the ticker starts advancing at
                // once.
                isPlay = 1;
                break;
            case "UDISK_PULLOUT":
                startActivityBase(new Intent(USBPlayActivity.this, MainActivity.class));
                break;
            case "MUSICPLAYREP"://单曲循环 全部循环 随机
                initPlayModel(true);
                break;
            case "DEV_CURR_ISPLAY_USB_MUSIC"://播放 暂停
                // isPlay takes the event argument. Only 1 sets the USB-play flag to true; other
                // values never clear it, so for example arg 0 with the flag already true shows the
                // pause icon but skips setState and keeps the progress.
                if ((isPlay = event.getArg()) == 1) {
                    AppContent.getInstance().userData.setIsUSBPlay(true);
                    music_play.setImageResource(R.mipmap.music_play);
                } else {
                    music_play.setImageResource(R.mipmap.music_pause);
                }
                if (!AppContent.getInstance().userData.getIsUSBPlay()) {
                    setState();
                }
                break;
            case "DEV_CURR_PLAY_USB_MUSIC": //当前播放音乐的时间
                final PlayMusicInfo pm = (PlayMusicInfo) event.getObj();
                // The bar's maximum and both time labels come from the report. Overwriting
                // mCurrentPlayProgress corrects any drift the one-second ticker built up since the
                // last report.
                music_progress.setMax(pm.getMusic_count_time());
                play_starttime.setText(TimeFormat.formatTimeTF(pm.getMusic_time()));
                play_endtime.setText(TimeFormat.formatTimeTF(pm.getMusic_count_time()));
                mCurrentPlayProgress = pm.getMusic_time();
                // The device index is one-based, which is why setCurrentPlayItem subtracts one to
                // get the row.
                userData.setUsbCurrentItems(pm.getMusic_index());
                // Kept for setMusicList, which uses the total to decide whether the first page
                // needs loading again.
                musicTotle = pm.getMusic_count();
                setCurrentPlayItem();
                break;
            case "DEV_BTN_STOP_STATE":
                setState();
                break;
            case "UP_DEV_MUSIC_LIST":
                // Signals the insert of the name just added at the end of the list.
                commAdapter.notifyItemInserted(userData.getmUSBList().size() - 1);
                break;
            case "LOAD_FINISH":
                // A finished page cancels the pending five-second timeout and reopens loading for
                // the next pull-up.
                delayTiem.removeMessages(1);
                AppContent.getInstance().userData.setLoadMusicCount(1);
                isForUser = true;
                break;
            case "DEV_MUTE_EVE_MSG":
                if (sound_btn == null){
                    return;
                }
                if (!AppContent.getInstance().userData.isMeut()) {
                    sound_btn.setImageResource(R.mipmap.sound);
                } else {
                    sound_btn.setImageResource(R.mipmap.sounddialog_mute);
                }
                break;
            case "VOLUME_LEVE":
                // volumeSeek exists only after a volume key has built the popup. The progress
                // update sits between the popup's setTimeStop and setTimeStart calls.
                if (volumeSeek != null) {
                    volumeWindow.setTimeStop();
                    volumeSeek.setProgress(AppContent.getInstance().userData.getVolum());
                    volumeWindow.setTimeStart();
                }
                break;
            case "com.cyleto.rc.BLUETOOTHDISCONNECTION":
                // The payload is cast to a boolean, and false sends the user back to MainActivity.
                if (!(boolean) event.getObj()) {
                    startActivityBase(new Intent(USBPlayActivity.this, MainActivity.class));
                }
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        localManager = LocalBroadcastManager.getInstance(USBPlayActivity.this);
        localManager.registerReceiver(receiverData, makeFilter());
        // Every command on this screen goes through this controller. When it is null, setup ends
        // at the check below and the list is never built.
        musicCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl());
        userData = AppContent.getInstance().userData;
        music_title = findViewById(R.id.music_title);
        music_title.setText(R.string.u_music_view_title);
        music_progress = findViewById(R.id.music_progress);
        music_progress.setEnabled(false);//单独控制当前时间的播放进度
        play_starttime = findViewById(R.id.play_starttime);
        play_endtime = findViewById(R.id.play_endtime);
        rvDeviceList = findViewById(R.id.music_playlist);
        music_playmode = findViewById(R.id.music_playmode);
        music_pre = findViewById(R.id.music_pre);
        music_play = findViewById(R.id.music_play);
        music_next = findViewById(R.id.music_next);
        sound_btn = findViewById(R.id.sound_btn);
        showSongeTop = findViewById(R.id.show_songe_top);
        home_menu = findViewById(R.id.home_menu);
        // Hands the menu views to the base class, which owns those fields.
        super.home_menu = home_menu;
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        super.eq_menu = eq_menu;
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        super.lamp_menu = lamp_menu;
        music_pre.setOnClickListener(USBPlayActivity.this);
        music_next.setOnClickListener(USBPlayActivity.this);
        sound_btn.setOnClickListener(USBPlayActivity.this);
        music_play.setOnClickListener(this);
        music_playmode.setOnClickListener(this);
        if (musicCtrl == null) return;
        // If the unit is not already in U-disk mode, it is switched to that mode. Otherwise only
        // the current info is requested, so the screen fills in without changing mode.
        if (AppContent.getInstance().userData.currentMode != DataSave.DEVICE_AUDIO_UDISK) {
            musicCtrl.setUsbMode();
        } else {
            musicCtrl.getCurrentInfo();
        }
        // The adapter is built before the first list request, so UP_DEV_MUSIC_LIST events that
        // follow find an adapter to notify.
        initMusicList(); //初始化歌曲列表
        setMusicList(); //获取歌曲
    }

    /**
     * broadcast does not change the result: both branches pick the same icon. A mode outside 0 to
     * 3 leaves the icon as it was.
     */
    private void initPlayModel(boolean broadcast) {
        if (broadcast) {
            switch (userData.getUsbPlayMode()) {
                case 0:
                    music_playmode.setImageResource(R.mipmap.music_loop);
                    break;
                case 1:
                    music_playmode.setImageResource(R.mipmap.music_single);
                    break;
                case 2:
                    music_playmode.setImageResource(R.mipmap.music_random);
                    break;
                case 3:
                    music_playmode.setImageResource(R.mipmap.music_folder_loop);
                    break;
            }
        } else {
            switch (userData.getUsbPlayMode()) {
                case 0:
                    music_playmode.setImageResource(R.mipmap.music_loop);
                    break;
                case 1:
                    music_playmode.setImageResource(R.mipmap.music_single);
                    break;
                case 2:
                    music_playmode.setImageResource(R.mipmap.music_random);
                    break;
                case 3:
                    music_playmode.setImageResource(R.mipmap.music_folder_loop);
                    break;
            }
        }
    }

    /**
     * 注册广播
     */
    private IntentFilter makeFilter() {
        // The receiver handles only DEVICE_MUSIC_NAME; any other listed action reaches it and
        // falls through the switch with no effect.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MUSICFRAGMENT_MUSIC_NAME");
        intentFilter.addAction("DEVICE_MUSIC_NAME");
        intentFilter.addAction("DEVICE_MUSIC_INFO");
        intentFilter.addAction("DEVICE_PLAY_MUSICID");//播放的歌曲id
        intentFilter.addAction("DEVICE_PLAY_MUSIC_TOTAL");//播放的总数
        intentFilter.addAction("DEVICE_PLAY_CUR_TIME");//当前播放的时间
        intentFilter.addAction("DEVICE_PLAY_TOTAL_TIME");//总时间
        intentFilter.addAction("DEVICE_PLAY_STATUS");//播放状态
        intentFilter.addAction("DEVICE_REP_MODE");//播放模式
        intentFilter.addAction("DEVICE_MUSIC_INFO");
        intentFilter.addAction("DEVICE_WORK_MODE");//工作模式
        intentFilter.addAction("com.cyleto.rc.BLUETOOTHDISCONNECTION");//蓝牙断开
        return intentFilter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_pre://上一曲
                if (musicCtrl == null) return;
                musicCtrl.prevMusic();
                break;
            case R.id.music_next://下一曲
                if (musicCtrl == null) return;
                musicCtrl.nextMusic();
                break;
            case R.id.sound_btn://弹出播放列表
                startActivityBase(new Intent(USBPlayActivity.this, USBplayMusicListActivity.class));
                break;
            case R.id.music_play://暂停/播放
                if (musicCtrl == null) return;
                // One command serves both play and pause. The icon is not changed here; it follows
                // the next DEV_CURR_ISPLAY_USB_MUSIC report.
                musicCtrl.playState();
                break;
            case R.id.music_playmode://歌曲模式 0 全部循环 1 单曲循环 2 随机播放 3 文件夹循环
                if (musicCtrl == null) return;
                int playMode = userData.getUsbPlayMode();
                playMode++;
                // Cycles through modes 0 to 3: 2 becomes 3 and 3 wraps to 0. A stored value above
                // 3, or -1, also ends at 0.
                if (playMode > 3) playMode = 0;
                switch (playMode) {
                    case 0:
                        music_playmode.setImageResource(R.mipmap.music_loop);
                        userData.setUsbPlayMode(playMode);
                        AppContent.getInstance().mGlobalToast.show(R.string.list_loop, 100, Gravity.CENTER);
                        break;
                    case 1:
                        music_playmode.setImageResource(R.mipmap.music_single);
                        userData.setUsbPlayMode(playMode);
                        AppContent.getInstance().mGlobalToast.show(R.string.single_cycle, 100, Gravity.CENTER);
                        break;
                    case 2:
                        music_playmode.setImageResource(R.mipmap.music_random);
                        userData.setUsbPlayMode(playMode);
                        AppContent.getInstance().mGlobalToast.show(R.string.random_play, 100, Gravity.CENTER);
                        break;
                    case 3:
                        music_playmode.setImageResource(R.mipmap.music_folder_loop);
                        userData.setUsbPlayMode(playMode);
                        AppContent.getInstance().mGlobalToast.show(R.string.folder_play, 100, Gravity.CENTER);
                        break;
                }
                // The mode is saved locally and shown with a toast before the unit is told, so the
                // screen changes even if the unit never answers.
                musicCtrl.setRepMode(playMode);
                break;
        }
    }

    /**
     * 刷新当前播放的列表项并滚动到该位置
     */
    private void setCurrentPlayItem() {
        // Nothing is marked while userData reports TF mode.
        if (!userData.isInTF()) {
            // With a known row still inside the list, the old row and the new row are redrawn and
            // the view scrolls to the new one. Example: currentItem 2 and device index 5 redraw
            // rows 2 and 4, then scroll to 4.
            if (currentItem != -1 && currentItem < userData.getmUSBList().size()) {
                commAdapter.notifyItemChanged(currentItem);
                currentItem = userData.getUsbCurrentItems() - 1;
                commAdapter.notifyItemChanged(currentItem);
                rvDeviceList.smoothScrollToPosition(userData.getUsbCurrentItems() - 1);
            } else {
                // Index -1 means no track, so the list only scrolls to the top and marks nothing.
                if (userData.getUsbCurrentItems() == -1) {
                    rvDeviceList.smoothScrollToPosition(0);
                } else {
                    // currentItem is assigned just after the notify call, but RecyclerView rebinds
                    // on its next layout pass, so convert still reads the new value.
                    commAdapter.notifyItemChanged(userData.getUsbCurrentItems() - 1);
                    rvDeviceList.smoothScrollToPosition(userData.getUsbCurrentItems() - 1);
                    currentItem = userData.getUsbCurrentItems() - 1;
                }

            }
        }

    }

    /**
     * 显示歌曲列表
     */
    private void initMusicList() {
        rvDeviceList = findViewById(R.id.music_playlist);
        mLayoutManager = new LinearLayoutManager(this);
        // The pull-load view sets up its own linear layout, so mLayoutManager is not passed to it.
        rvDeviceList.setLinearLayout();
        rvDeviceList.setHasFixedSize(true);
        rvDeviceList.addItemDecoration(new RecycleViewLineDivider(this, LinearLayoutManager.VERTICAL));
        commAdapter = new CommonAdapter(USBPlayActivity.this, R.layout.othermusic_list_item, userData.getmUSBList()) {

            @Override
            public void convert(ViewHolder holder, Object bean, final int position) {
                holder.setText(R.id.tf_songName, userData.getmUSBList().get(position).toString());
                if (currentItem == position) {
                    // Both branches pick the same colour, so the playing row is marked whether or
                    // not it is paused.
                    holder.setTextColor(R.id.tf_songName, isPlay == 1 ? getResources().getColor(R.color.select_play_item) : getResources().getColor(R.color.select_play_item));
                } else {
                    holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.white));
                }

                holder.setOnClickListener(R.id.tf_songName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Redraws the tapped row and the previously marked row.
                        commAdapter.notifyItemChanged(position);
                        commAdapter.notifyItemChanged(currentItem);
                        // Tapping the row already playing sends playState and flips the icon at
                        // once: with isPlay 1 it shows pause. Any other row asks the unit for that
                        // track by its one-based number (position + 1).
                        if (userData.getUsbCurrentItems() - 1 == position) {
                            if (isPlay == 1) {
                                musicCtrl.playState();
                                music_play.setImageResource(R.mipmap.music_pause);
                            } else {
                                musicCtrl.playState();
                                music_play.setImageResource(R.mipmap.music_play);
                            }
                        } else {
                            musicCtrl.setCurrentPlayNum(position + 1);
                            music_play.setImageResource(R.mipmap.music_play);
                        }

                    }
                });
            }
        };
        rvDeviceList.setAdapter(commAdapter);
        // Only pull-up loading is used; pull-to-refresh is turned off.
        rvDeviceList.setPullRefreshEnable(false);
        rvDeviceList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // isForUser lets only one page request be open at a time. It stays false until
                // LOAD_FINISH arrives or delayTiem fires after five seconds.
                if (isForUser) {
                    loadMore();
                    delayTiem.sendEmptyMessageDelayed(1, 5000);
                    isForUser = false;
                }
                // Ends the loading indicator after one second, whether or not a request was sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvDeviceList.setPullLoadMoreCompleted();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Asks for the next page starting after the names already loaded. Example: 11 names loaded
     * gives getMusicList(12, 17).
     */
    private void loadMore() {
        int itemSize = userData.getmUSBList().size();
        getItemInfo(itemSize);
    }

    private void getItemInfo(int lodeCount) {
        musicCtrl.getMusicList(lodeCount + 1, lodeCount + 6);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * True while a new page may be requested; shared by the load listener, LOAD_FINISH and
     * delayTiem.
     */
    private boolean isForUser = true;

    /**
     * Timeout for a page request. Any message it handles reopens loading and sets the load counter
     * to 1, and LOAD_FINISH removes message 1 so the timeout does not fire.
     */
    private Handler delayTiem = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppContent.getInstance().userData.setLoadMusicCount(1);
            isForUser = true;
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private BroadcastReceiver receiverData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_MUSIC_NAME"://歌名
                    // The name arrives as a Serializable ScancochipMsg whose payload is a
                    // MusicNameInfo.
                    ScancochipMsg sccChipMusicNameMsg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MUSIC_NAME");
                    MusicNameInfo musicNameInfo = (MusicNameInfo) sccChipMusicNameMsg.getObj();
                    currentPlayIndex = musicNameInfo.getTrack();
                    StringBuffer songe = new StringBuffer();
                    try {
                        // Keeps the name up to three characters after the last dot, so "song.mp3"
                        // stays "song.mp3". A name with no dot, or with fewer characters after it,
                        // is kept whole; an empty one leaves the title with its old text.
                        String name = musicNameInfo.getMusicName();
                        int end = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.') + 4;
                        songe.append(name.substring(0, Math.min(end, name.length())));
                    } catch (IndexOutOfBoundsException ex) {
                    }
                    // The top label keeps its old text when the trimmed name is empty.
                    if (!TextUtils.isEmpty(songe.toString()))
                        showSongeTop.setText(songe.toString());
                    break;
            }
        }
    };

    /**
     * Runs on the main thread, so the runnable can write to views directly.
     */
    private Handler mUpPlaySeekBar = new Handler();
    private Runnable mRunnableSeekBarPro = new Runnable() {
        @Override
        public void run() {
            // Only isPlay 1 advances the time; any other value just reposts.
            switch (isPlay) {
                case 1:
                    //正在播放
                    mCurrentPlayProgress++;
                    // The counter keeps rising past the maximum, but the label and bar stop there.
                    // Example: with max 240, both stay at 240 until the next report resets the
                    // value.
                    if (mCurrentPlayProgress <= music_progress.getMax()) {
                        //进行加一秒处理
                        play_starttime.setText(TimeFormat.formatTimeTF(mCurrentPlayProgress));
                        music_progress.setProgress(mCurrentPlayProgress);
                    }
                    break;

            }
            // Reposts itself every second, paused or not, until onDestroy removes it.
            mUpPlaySeekBar.postDelayed(mRunnableSeekBarPro, 1000);
        }
    };

    /** The phone's volume keys show the unit's volume popup. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // A new popup is built on each volume key press and placed at the bottom, sized by a
            // quarter of the window height; a 1920-pixel decor view gives 480.
            volumeWindow = new VolumePopupWindow(getWindowManager(), this, userData, getWindow().getDecorView().getHeight() / 4, Gravity.BOTTOM);
            volumePopu = volumeWindow.getPopup();
            volumeSeek = volumeWindow.getSeekBar();
            // Returning true consumes the key, so Android's default volume handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
