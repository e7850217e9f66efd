/*
 * Drives playback of music from an SD card on a connected device and shows the card's song list.
 * Commands from buttons and list taps go out through musicCtrl. Device state comes back two ways:
 * local broadcasts, of which only the song name is used, and EventBus events for play status,
 * progress, list growth, play mode, mute, volume and card insert or removal. The shared DataSave
 * object holds the song list, the device's 1-based current track, the play mode and several flags,
 * and this screen reads and writes all of them. A self-reposting runnable advances the progress
 * bar once a second between device updates. The list loads songs in batches, with a five-second
 * timer that reopens loading if no finish event arrives.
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
 * 功能描述: 1/ 播放控制
 * 2/  SD卡列表
 */
public class SDCardplayActivity extends ActivityBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Comes from SCCControler's setDeviceCtrl in initView and may be null, so every command path
     * checks it first.
     */
    private SCCMusicCtrl musicCtrl;
    private LocalBroadcastManager localManager;
    private VolumePopupWindow volumeWindow;//音量pop
    private ImageView music_playmode; //播放模式
    private ImageView music_pre; //上一首
    private ImageView music_play; //播放/暂停
    private ImageView music_next; //下一首
    private ImageView sound_btn; //音量按键
    private SeekBar volumeSeek;
    private PopupWindow volumePopu; //音量pop
    private ImageView eq_menu, home_menu, lamp_menu, bt_menu;
    private SeekBar music_progress;
    private TextView play_starttime, play_endtime;//开始时间、结束时间
    private PullLoadMoreRecyclerView rvDeviceList; //上拉加载列表
    private DataSave userData;
    private CommonAdapter commAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView showSongeTop;
    private TextView music_title;

    private int currentPlayIndex; //当前播放音乐曲目
    /**
     * The highlighted list row, 0-based, or -1 when none is highlighted; the device's track number
     * in userData is 1-based, so it is converted with "- 1" wherever the two meet.
     */
    private int currentItem = -1; //当前选中列表项
    /**
     * Song count reported by the device in DEV_CURR_PLAY_SD_MUSIC; setMusicList compares it with
     * 10.
     */
    private int musicTotle; //音乐总数
    /**
     * Gate for onLoadMore that allows only one batch request at a time; it closes when a request
     * is sent and reopens on LOAD_FINISH or when the five-second delayTiem message fires.
     */
    private boolean isForUser=true;//区分是用户手势滑动还是内部滑动

    /**
     * 1 means the device is playing, any other value means it is not; it decides whether the
     * progress runnable ticks and whether tapping the current row pauses or resumes.
     */
    private int isPlay = 0; //判断播放状态

    /**
     * The receiver below only acts on DEVICE_MUSIC_NAME; the other actions are delivered to it and
     * fall through the switch without effect.
     */
    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_MUSIC_NAME");
        filter.addAction("DEVICE_MUSIC_INFO");
        filter.addAction("DEVICE_PLAY_MUSICID");
        filter.addAction("DEVICE_PLAY_MUSIC_TOTAL");
        filter.addAction("DEVICE_PLAY_CUR_TIME");
        filter.addAction("DEVICE_PLAY_TOTAL_TIME");
        filter.addAction("DEVICE_PLAY_STATUS");
        filter.addAction("DEVICE_REP_MODE");
        filter.addAction("DEVICE_MUSIC_INFO");
        filter.addAction("DEVICE_WORK_MODE");
        return filter;
    }

    /**
     * Runs on the main thread through LocalBroadcastManager, so it may set the title view
     * directly.
     */
    private BroadcastReceiver receiverData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_MUSIC_NAME":
                    ScancochipMsg mMsg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MUSIC_NAME");
                    // Keeps the track number carried with the name; the list highlight is driven
                    // by the DEV_CURR_PLAY_SD_MUSIC event instead.
                    currentPlayIndex = ((MusicNameInfo) mMsg.getObj()).getTrack();
                    StringBuffer songName = new StringBuffer();
                    // 截取到扩展名结尾
                    try {
                        // Keeps the name up to the last '.' plus three more characters. For
                        // example, "abc.mp3" has its dot at 3, so the end is 7 and the result is
                        // "abc.mp3". A name with no dot, or with fewer than three characters after
                        // it, is kept whole.
                        String name = ((MusicNameInfo) mMsg.getObj()).getMusicName();
                        int end = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.') + 4;
                        songName.append(name.substring(0, Math.min(end, name.length())));
                    } catch (IndexOutOfBoundsException e) {

                    }
                    // An empty name leaves songName empty, and the previous title stays on screen.
                    if (!TextUtils.isEmpty(songName.toString()))
                        showSongeTop.setText(songName.toString());
                    break;
            }

        }
    };

    /**
     * initView runs before EventBus registration, so the views and adapter exist before any event
     * handler can touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativeplay_activity);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(this.getClass());
        // Reset to 0 here and set to 1 when a batch load finishes or times out.
        AppContent.getInstance().userData.setLoadMusicCount(0);
        initView();
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(receiverData, makeFilter());
        // Starts the once-a-second progress loop, which keeps reposting itself until onDestroy
        // removes it.
        mUpPlaySeekBar.post(mRunnableSeekBarPro);
        EventBus.getDefault().register(this);
    }

    /**
     * Removing the runnable is what stops the progress loop, because it reschedules itself on
     * every run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        localManager.unregisterReceiver(receiverData);
        if (volumePopu != null) volumePopu.dismiss();
        // Clears the shared flag so other screens can see that this one is gone.
        AppContent.getInstance().userData.setInMusic(false);
        mUpPlaySeekBar.removeCallbacks(mRunnableSeekBarPro);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, which the view updates below need; priority 3 orders it against
     * other subscribers of the same event type.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onTemperatureMessageEvent(EventMessage event) {
        switch (event.getAction()) {
            case "SDCARD_INSERT":
                //sd卡插入
                isPlay = 1;
                break;
            case "UP_DEV_MUSIC_LIST":
                //添加
                commAdapter.notifyItemInserted(userData.getmList().size() - 1);
                break;
            case "com.cyleto.rc.BLUETOOTHDISCONNECTION":
                // The event's object is a boolean; false sends the user back to the main screen.
                if (!(boolean) event.getObj()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivityBase(intent);
                }
                break;
            case "SDCARD_PULLOUT":
                //sd卡拔出
                isPlay = 0;
                //退回到主菜单界面
                Intent intent = new Intent(this, MainActivity.class);
                startActivityBase(intent);
                break;
            case "DEV_MUTE_EVE_MSG":
                // Volume and mute events may arrive before the views are bound, so a missing
                // button just ends handling.
                if (sound_btn == null) return;
                if (!AppContent.getInstance().userData.isMeut()) { //取消静音状态
                    sound_btn.setImageResource(R.mipmap.sound);
                } else {
                    sound_btn.setImageResource(R.mipmap.sounddialog_mute);
                }
                break;
            case "LOAD_FINISH":
                //加载结束
                delayTiem.removeMessages(1);
                AppContent.getInstance().userData.setLoadMusicCount(1);
                isForUser=true;
                break;

            // The argument is the play state; 1 also marks the card as having played, and from
            // then on setState below is skipped, so a pause keeps the progress bar where it is
            // instead of resetting it to zero.
            case "DEV_CURR_ISPLAY_SD_MUSIC":
                //是否在播放
                isPlay = event.getArg();
                if (isPlay == 1) {
                    AppContent.getInstance().userData.setTFPlay(true);
                    music_play.setImageResource(R.mipmap.music_play); //播放状态
                } else {
                    music_play.setImageResource(R.mipmap.music_pause);
                }
                if (AppContent.getInstance().userData.isTFPlay()) return;
                setState();
                break;

            case "DEV_BTN_STOP_STATE":
                setState();
                break;

            // Syncs the local progress counter with the device's time, so the per-second runnable
            // continues from the reported position rather than from its own count.
            case "DEV_CURR_PLAY_SD_MUSIC":
                //播放状态信息
                PlayMusicInfo music = (PlayMusicInfo) event.getObj();
                music_progress.setMax(music.getMusic_count_time()); //设置SeekBar的最大值
                play_starttime.setText(TimeFormat.formatTimeTF(music.getMusic_time()));
                play_endtime.setText(TimeFormat.formatTimeTF(music.getMusic_count_time()));
                mCurrentPlayProgress = music.getMusic_time();
                // The stored index is the device's 1-based track; setCurrentTFPlayItem converts it
                // to a list row.
                userData.setTfCurrentItems(music.getMusic_index());
                musicTotle = music.getMusic_count();
                setCurrentTFPlayItem();
                break;

            case "MUSICPLAYREP":
                //sd卡播放模式
                initPlayModel(true);
                break;

            // volumeSeek is only set once a volume key has opened the popup, so events before that
            // change nothing on screen.
            case "VOLUME_LEVE":
                if (volumeSeek != null) {
                    volumeWindow.setTimeStop();
                    volumeSeek.setProgress(AppContent.getInstance().userData.getVolum());
                    volumeWindow.setTimeStart();
                }
                break;
        }
    }

    /**
     * Binds the views and wires the listeners, then asks the device either to switch to SD card
     * mode or, if it is already in it, to report the current track.
     */
    private void initView() {
        localManager = LocalBroadcastManager.getInstance(this);
        localManager.registerReceiver(receiverData, makeFilter());
        musicCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl());
        userData = AppContent.getInstance().userData;

        music_title = findViewById(R.id.music_title);
        music_title.setText(R.string.sd_music_view_title);

        music_progress = findViewById(R.id.music_progress);
        // The bar only shows progress; the user cannot seek with it.
        music_progress.setEnabled(false);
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
        // The menu views are also handed to the base class, which attaches its own MenuListener
        // handling.
        super.home_menu = home_menu;
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        super.eq_menu = eq_menu;
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        super.lamp_menu = lamp_menu;
        music_pre.setOnClickListener(this);
        music_next.setOnClickListener(this);
        sound_btn.setOnClickListener(this);
        music_play.setOnClickListener(this);
        music_playmode.setOnClickListener(this);

        // Without a controller the method stops here, so the list adapter is not created and no
        // song list is requested.
        if (musicCtrl == null) return;
        if (AppContent.getInstance().userData.currentMode != DataSave.DEVICE_AUDIO_SDCARD) {
            //切换模式
            musicCtrl.setSdCardMode();
        } else {
            //获取当前播放音乐相关信息
            musicCtrl.getCurrentInfo();
        }
        initMusicList();
        //获取音乐列表
        setMusicList();

    }

    /**
     * Icons are refreshed on every return to the screen because the shared play mode and mute
     * state can change while another screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //初始化播放模式
        initPlayModel(false);
        if (!AppContent.getInstance().userData.isMeut()) {
            sound_btn.setImageResource(R.mipmap.sound);
        } else {
            sound_btn.setImageResource(R.mipmap.sounddialog_mute);
        }

    }


    /**
     * 设置音乐列表
     */
    private void setMusicList() {
        // Traced by size: a list of fewer than 10 songs, for example 4, is cleared and the first
        // batch is requested from track 1 to 11. With 10 or more entries the else branch always
        // returns, either because musicTotle is at least 10 or because the list is non-empty, so a
        // long list is kept as it is.
        if (musicCtrl == null) return;
        if (userData.getmList().size() < 10) {
            userData.getmList().clear();
            musicCtrl.getMusicList(1, 11);
        } else {
            if (musicTotle >= 10) {
                return;
            }
            if (userData.getmList().size() > 0) return;
            userData.getmList().clear();
            musicCtrl.getMusicList(1, 11);
        }
    }

    /**
     * Shows the stopped state only while the card has not been marked as playing, but always
     * zeroes the progress bar when it exists.
     */
    private void setState() {
        if (!AppContent.getInstance().userData.isTFPlay()) {
            isPlay = 0;
            music_play.setImageResource(R.mipmap.music_pause);
            play_starttime.setText(TimeFormat.formatTimeTF(0));
        }

        if (music_progress == null) return;
        music_progress.setProgress(0);
    }

    /**
     * Both branches map the stored mode the same way: 0 loop, 1 single, 2 random, 3 folder loop.
     * Any other value leaves the icon unchanged.
     */
    private void initPlayModel(boolean broadcast) {
        if (broadcast) {
            switch (userData.getTfPlayMode()) {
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
            switch (userData.getTfPlayMode()) {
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
     * Transport buttons only send commands; the play icon is updated later from the device's
     * play-status event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_pre: //上一首
                if (musicCtrl == null) return;
                musicCtrl.prevMusic();
                break;

            case R.id.music_next: //下一首
                if (musicCtrl == null) return;
                musicCtrl.nextMusic();
                break;

            case R.id.music_play: //播放、暂停
                if (musicCtrl == null) return;
                musicCtrl.playState();
                break;

            case R.id.music_playmode: //播放模式
                if (musicCtrl == null) return;
                // Cycles the mode 0, 1, 2, 3 and back to 0; for example a stored 3 becomes 4 and
                // wraps to 0. The icon and stored mode change at once, before the device confirms,
                // and MUSICPLAYREP later redraws from the stored value.
                int index = userData.getTfPlayMode() + 1;
                if (index > 3) {
                    index = 0;
                }
                switch (index) {
                    case 0:
                        music_playmode.setImageResource(R.mipmap.music_loop);
                        userData.setTfPlayMode(index);
                        AppContent.getInstance().mGlobalToast.show(R.string.list_loop, 100, Gravity.CENTER);
                        break;
                    case 1:
                        music_playmode.setImageResource(R.mipmap.music_single);
                        userData.setTfPlayMode(index);
                        AppContent.getInstance().mGlobalToast.show(R.string.single_cycle, 100, Gravity.CENTER);
                        break;
                    case 2:
                        music_playmode.setImageResource(R.mipmap.music_random);
                        userData.setTfPlayMode(index);
                        AppContent.getInstance().mGlobalToast.show(R.string.random_play, 100, Gravity.CENTER);
                        break;
                    case 3:
                        music_playmode.setImageResource(R.mipmap.music_folder_loop);
                        userData.setTfPlayMode(index);
                        AppContent.getInstance().mGlobalToast.show(R.string.folder_play, 100, Gravity.CENTER);
                        break;
                }
                musicCtrl.setRepMode(index);
                break;
            // Despite being the sound button, it opens the SD card music list screen; volume is
            // reached through the hardware volume keys in onKeyDown.
            case R.id.sound_btn: //音量按键
                Intent intent = new Intent(SDCardplayActivity.this, SDCardplayMusicListActivity.class);
                startActivityBase(intent);
                break;
        }
    }

    /**
     * 更新当前播放列表
     */
    private void setCurrentTFPlayItem() {
        // Does nothing unless the shared flag says the SD card source is active.
        if (!userData.isInTF()) return;
        // The size check avoids redrawing a stale row after the list has been cleared. For
        // example, with row 2 highlighted and the device reporting track 5, rows 2 and 4 are
        // redrawn, the highlight moves to 4 and the list scrolls there.
        if (currentItem != -1 && currentItem < userData.getmList().size()) {
            commAdapter.notifyItemChanged(currentItem); //选中
            commAdapter.notifyItemChanged(userData.getTfCurrentItems() - 1);
            currentItem = userData.getTfCurrentItems() - 1;
            rvDeviceList.smoothScrollToPosition(userData.getTfCurrentItems() - 1);    //滑动到指定位置
        } else {
            // With no previous highlight, a track of -1 means nothing is playing, so the list just
            // scrolls to the top.
            if (userData.getTfCurrentItems() == -1) {
                //无当前播放索引
                rvDeviceList.smoothScrollToPosition(0);
                return;
            }
            //当前播放索引
            commAdapter.notifyItemChanged(userData.getTfCurrentItems() - 1); //选中
            rvDeviceList.smoothScrollToPosition(userData.getTfCurrentItems() - 1);    //滑动到指定位置
            currentItem = userData.getTfCurrentItems() - 1;
        }
    }

    /**
     * The seek callbacks are empty; the bar is disabled in initView.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void initMusicList() {
        mLayoutManager = new LinearLayoutManager(this);
        rvDeviceList.setLinearLayout();
        rvDeviceList.setHasFixedSize(true);
        rvDeviceList.addItemDecoration(new RecycleViewLineDivider(this, LinearLayoutManager.VERTICAL));
        // The adapter reads rows straight from the shared list, so songs added elsewhere show up
        // once the matching notify call is made.
        commAdapter = new CommonAdapter(this, R.layout.othermusic_list_item, userData.getmList()) {
            @Override
            public void convert(ViewHolder holder, Object item, final int position) {
                holder.setText(R.id.tf_songName, userData.getmList().get(position).toString());
                // The highlighted row gets the same colour whether playing or paused; every other
                // row is white.
                if (currentItem == position) {
                    if (isPlay == 1) {
                        holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.select_play_item));
                    } else {
                        holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.select_play_item));
                    }
                } else {
                    holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.white));
                }
                holder.setOnClickListener(R.id.tf_songName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Redraws the tapped row, the old highlight and the device's current row,
                        // so only the tapped row remains highlighted after the move.
                        commAdapter.notifyItemChanged(position);
                        commAdapter.notifyItemChanged(currentItem);
                        commAdapter.notifyItemChanged(userData.getTfCurrentItems() - 1);
                        currentItem = position;
                        if (musicCtrl == null) return;
                        // Tapping the row that is already playing toggles pause and resume; any
                        // other row starts that track, and position + 1 converts the row to the
                        // device's 1-based numbering.
                        if (userData.getTfCurrentItems() - 1 == position) {
                            if (isPlay == 1) {
                                musicCtrl.playState();//暂停
                                music_play.setImageResource(R.mipmap.music_pause);
                            } else {
                                musicCtrl.playState(); //继续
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
        rvDeviceList.setPullRefreshEnable(false);
        rvDeviceList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            // Only the first pull while the gate is open sends a request and arms the five-second
            // timeout; later pulls just close the spinner.
            @Override
            public void onLoadMore() {
                //加载更多数据
                if (isForUser) {
                    loadMore();
                    delayTiem.sendEmptyMessageDelayed(1, 5000);
                    isForUser=false;
                }
                // The spinner is closed after one second whether or not the songs have arrived.
                Handler handler = new Handler();
                //处理完数据后关闭加载更多
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvDeviceList.setPullLoadMoreCompleted();
                    }
                }, 1000);
            }
        });
    }


    //加载更多
    private void loadMore() {
        // Asks for the songs following the ones already in the list.
        getItemInfo(userData.getmList().size());
    }

    /**
     * Requests the range musicCount + 1 to musicCount + 6; for 11 loaded songs that is 12 to 17.
     */
    private void getItemInfo(int musicCount) {
        musicCtrl.getMusicList(musicCount + 1, musicCount + 6);
    }


    private int mCurrentPlayProgress;//当前播放进度
    private Handler mUpPlaySeekBar = new Handler();
    /**
     * Adds one per second while playing, and stops updating the view once the bar's maximum is
     * reached. For example, with a maximum of 240 the counter shows 240, then keeps rising to 241
     * without being drawn until the device sends a new position.
     */
    private Runnable mRunnableSeekBarPro = new Runnable() {
        @Override
        public void run() {
            if (isPlay == 1) {
                mCurrentPlayProgress++;
                if (mCurrentPlayProgress <= music_progress.getMax()) { //是否到达结束时间
                    play_starttime.setText(TimeFormat.formatTimeTF(mCurrentPlayProgress));
                    music_progress.setProgress(mCurrentPlayProgress);
                }
            }
            mUpPlaySeekBar.postDelayed(mRunnableSeekBarPro, 1000L);
        }
    };

    /**
     * Acts as the timeout for a batch load: if LOAD_FINISH has not cancelled message 1 within five
     * seconds, loading is reopened anyway.
     */
    private Handler delayTiem = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppContent.getInstance().userData.setLoadMusicCount(1);
            isForUser=true;
        }
    };

    /** The phone's volume keys show the unit's volume popup. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press builds a new popup a quarter of the window's height tall and keeps its seek
        // bar, so VOLUME_LEVE events can move it; returning true consumes the key so it is not
        // passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeWindow = new VolumePopupWindow(getWindowManager(), this, userData, getWindow().getDecorView().getHeight() / 4, Gravity.BOTTOM);
            volumePopu = volumeWindow.getPopup();
            volumeSeek = volumeWindow.getSeekBar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
