/*
 * Shows the tracks on a USB drive attached to the unit as a scrollable list, highlights the track
 * the unit reports as playing, and lets the user pick a track or toggle play. Track names live in
 * the shared DataSave list from getmUSBList, which the adapter reads directly. Device replies
 * arrive as EventBus messages that update the play flag, the current index and the track total,
 * and then refresh the adapter. Name pages are requested through SCCMusicCtrl: one first page from
 * initView, then further pages on pull-to-load-more, gated by isForUser until LOAD_FINISH or a
 * five-second timeout. A runnable that reposts itself every second counts elapsed play time while
 * isPlay is 1.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.cyleto.syx_car.view.FontTextView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 列表
 */
public class USBplayMusicListActivity extends ActivityBase{
    /**
     * The 0-based adapter position of the highlighted row, or -1 until a track report has moved
     * the highlight; convert compares each bound position against it.
     */
    private int currentItem = -1;
    /**
     * Set from the track number in each DEVICE_MUSIC_NAME broadcast.
     */
    private int currentPlayIndex;
    /*列表支持上拉刷新*/
    private PullLoadMoreRecyclerView rvDeviceList;
    private CommonAdapter commAdapter;
    /*是否在播放*/
    private int isPlay;
    private DataSave userData;
    /* 音量调节UI */
    private SeekBar volumeSeek;
    private LocalBroadcastManager localManager;
    private SCCMusicCtrl musicCtrl;
    private ImageView bt_menu,eq_menu,lamp_menu,home_menu;
    private VolumePopupWindow volumeWindow;
    /**
     * Lets one load-more request through at a time; it is cleared when a page is requested and set
     * again by LOAD_FINISH or by the delayTiem timeout.
     */
    private boolean isForUser=true;
    /**
     * The track total from DEV_CURR_PLAY_USB_MUSIC; it is still 0 when initView calls
     * setMusicList, because no report has arrived yet.
     */
    private int musicTotle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativeplay_list_activity);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        // Listed as the USB player, so the unit's USB mode reply doesn't reopen the player over it.
        ManageActivity.addCls(USBPlayActivity.class);
        // The shared load counter starts at 0 on every visit and is set to 1 by LOAD_FINISH or the
        // five-second timeout.
        AppContent.getInstance().userData.setLoadMusicCount(0);
        initView();
        /* 注册广播接收*/
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(receiverData, makeFilter());
        /* 启动播放进度更新 */
        mUpPlaySeekBar.post(mRunnableSeekBarPro);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row on return, so the highlight again matches currentItem.
        commAdapter.notifyDataSetChanged();
    }

    private void setMusicList(){
        // Device tracks are 1-based, so the first request asks for 1 to 11. With a total of 10 or
        // more, a partial list of fewer than 10 entries is dropped and loaded again.
        if (musicTotle>=10&&userData.getmUSBList().size()<10){
            userData.getmUSBList().clear();
            musicCtrl.getMusicList(1,11);
        }else if (musicTotle<10&&userData.getmUSBList().size()<=0){
            userData.getmUSBList().clear();
            musicCtrl.getMusicList(1,11);
        }
    }
    private void setState(){
        // isPlay is cleared only when USB playback is not active.
        if (!AppContent.getInstance().userData.getIsUSBPlay()){
            isPlay = 0;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*广播接收者注销*/
        LocalBroadcastManager.getInstance(AppContent.getInstance()).unregisterReceiver(receiverData);
        // Clears the shared flag that marks the music screen as open.
        AppContent.getInstance().userData.setInMusic(false);
        // Without this removal, the self-reposting counter would keep running after the screen is
        // gone.
        mUpPlaySeekBar.removeCallbacks(mRunnableSeekBarPro);
        EventBus.getDefault().unregister(this);

    }
    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onTemperatureMessageEvent(EventMessage event) {
        switch (event.getAction()){
            case "VOLUME_LEVE":
                // volumeSeek is set only after a volume key has opened the popup; the popup's
                // timer is stopped before the progress is set from the shared volume and started
                // again afterwards.
                if (null != volumeSeek) {
                    /*当前设备音量*/
                    volumeWindow.setTimeStop();
                    volumeSeek.setProgress(AppContent.getInstance().userData.getVolum());
                    volumeWindow.setTimeStart();
                }
                break;
            case "DEV_BTN_STOP_STATE":
                setState();
                break;
            case "UDISK_PULLOUT":
                /*返回主界面*/
                startActivityBase(new Intent(this, MainActivity.class));
                break;
            case "UDISK_INSERT":
                isPlay=1;
                break;
            case "com.cyleto.rc.BLUETOOTHDISCONNECTION":
                // The object is cast and unboxed, so this action must carry a non-null Boolean;
                // false sends the user to the main screen.
                if (!(boolean)event.getObj()) {/*蓝牙模块断开*/
                    startActivityBase(new Intent(this, MainActivity.class));

                }
                break;
            case "DEV_CURR_PLAY_USB_MUSIC":
                // The report carries elapsed time, a 1-based track index and the track total;
                // setCurrentPlayItem turns the index into a row position.
                PlayMusicInfo playMusicInfo= (PlayMusicInfo) event.getObj();
                /*播放时间*/
                mCurrentPlayProgress = playMusicInfo.getMusic_time();
                /*那首歌播放了*/
                userData.setUsbCurrentItems(playMusicInfo.getMusic_index());
                musicTotle=playMusicInfo.getMusic_count();
                /*设置播放样式*/
                setCurrentPlayItem();
                break;

            case "DEV_CURR_ISPLAY_USB_MUSIC":/*是否播放*/
                 // An arg of 1 also sets the shared USB-play flag; while that flag is false,
                 // setState turns any other arg into 0.
                 isPlay= event.getArg();
                 if (isPlay==1) {
                     AppContent.getInstance().userData.setIsUSBPlay(true);
                 }
                 if (!AppContent.getInstance().userData.getIsUSBPlay()) {
                     setState();
                 }
                break;
            case "UP_DEV_MUSIC_LIST":
                // Each message stands for one name appended to the shared list, so only the last
                // position is announced as inserted.
                commAdapter.notifyItemInserted(userData.getmUSBList().size() - 1);
                break;
            case "LOAD_FINISH":
                // A finished page cancels the pending five-second timeout and reopens load-more at
                // once.
                delayTiem.removeMessages(1);
                AppContent.getInstance().userData.setLoadMusicCount(1);
                isForUser = true;
                break;

        }
    }

    private void initView() {
        localManager = LocalBroadcastManager.getInstance(this);
        /* 注册广播接收*/
        localManager.registerReceiver(receiverData, makeFilter());
        // The returned controller is checked for null below before any request is sent.
        musicCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl());
        /*列表点击返回事件*/
        FontTextView font_music_title = findViewById(R.id.music_title);
        font_music_title.setText(R.string.u_music_list_view_title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*返回USB主界面*/
                startActivityBase(new Intent(USBplayMusicListActivity.this, USBPlayActivity.class));
                USBplayMusicListActivity.this.finish();
            }
        });
        userData = AppContent.getInstance().userData;
        rvDeviceList = findViewById(R.id.music_playlist);
        home_menu = findViewById(R.id.home_menu);
        // The menu views are also stored in the base class fields.
        super.home_menu = home_menu;
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        super.eq_menu = eq_menu;
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu .setOnClickListener(MenuListener);
        super.lamp_menu = lamp_menu;

        // The list is built first, so that it stands (and onResume finds it) without a controller too.
        initMusicList();
        /*获取当前音乐信息*/
        if (AppContent.getInstance().userData.isForUserSwitch()){
            // Returning here skips the initial page request.
            if (musicCtrl == null)  return;
            // On a user switch, a unit that is not in USB mode is first told to switch; otherwise
            // the current track info is requested.
            if (AppContent.getInstance().userData.currentMode!=DataSave.DEVICE_AUDIO_UDISK){
                musicCtrl.setUsbMode();
            }else {
                musicCtrl.getCurrentInfo();
            }
        }else {
            if (musicCtrl == null)  return;
            musicCtrl.getCurrentInfo();
        }
        setMusicList();
    }

    private IntentFilter makeFilter(){
        /* 注册广播接收*/
        IntentFilter filter = new IntentFilter();
        filter.addAction("MUSICFRAGMENT_MUSIC_NAME");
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
        filter.addAction("com.cyleto.rc.BLUETOOTHDISCONNECTION");/*蓝牙连接状态变化*/
        return  filter;
    }

    /**
     * 接收广播
     */
    private BroadcastReceiver receiverData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only DEVICE_MUSIC_NAME is handled; every other registered action falls through to
            // default.
            switch (action) {
                case "DEVICE_MUSIC_NAME":
                    ScancochipMsg music = (ScancochipMsg) intent.getSerializableExtra("DEVICE_MUSIC_NAME");
                    currentPlayIndex = ((MusicNameInfo) music.getObj()).getTrack();
                    StringBuffer sb = new StringBuffer();
                    /*文件名*/
                    try {
                        // Keeps the name up to its last dot plus the next three characters:
                        // "song.mp3" has its dot at 4 and gives substring(0,8), the whole name,
                        // while "a.flac" gives "a.fla"; a name with no dot keeps its first 3
                        // characters, and a shorter name throws, which is caught and leaves sb
                        // empty.
                        sb.append(((MusicNameInfo) music.getObj()).getMusicName().substring(0, ((MusicNameInfo) music.getObj()).getMusicName().lastIndexOf('.') + 4));
                    } catch (IndexOutOfBoundsException e) {
                    }
                    break;
                default:
                    break;
            }}
    };

    /**
     * 设置歌曲播放位置
     */
    private void setCurrentPlayItem(){
        /*设置播放样式*/
        if (!userData.isInTF()){
            // The old row is redrawn before currentItem moves, so its highlight is cleared; for
            // example, a reported index of 5 then highlights and scrolls to row 4.
            if (currentItem != -1&&currentItem<userData.getmUSBList().size()) {
                commAdapter.notifyItemChanged(currentItem);
                currentItem = userData.getUsbCurrentItems() - 1;
                commAdapter.notifyItemChanged(currentItem);
                rvDeviceList.smoothScrollToPosition(userData.getUsbCurrentItems() - 1);
            } else {
                // A reported index of -1 only scrolls to the top and leaves currentItem as it is.
                if (userData.getUsbCurrentItems() == -1) {
                    rvDeviceList.smoothScrollToPosition(0);
                } else {
                    commAdapter.notifyItemChanged(userData.getUsbCurrentItems() - 1);
                    rvDeviceList.smoothScrollToPosition(userData.getUsbCurrentItems() - 1);
                    currentItem = userData.getUsbCurrentItems() - 1;
                }
            }
        }
    }


    /**
     * 初始化列表
     */
    private void initMusicList() {
        rvDeviceList = findViewById(R.id.music_playlist);
        rvDeviceList.setLinearLayout();
        rvDeviceList.setHasFixedSize(true);
        rvDeviceList.addItemDecoration(new RecycleViewLineDivider(this, LinearLayoutManager.VERTICAL, R.drawable.music_divider));
        //设置显示列表
        commAdapter = new CommonAdapter<String>(this, R.layout.othermusic_list_item, userData.getmUSBList()) {
            @Override
            public void convert(ViewHolder holder,final  String songName, final int position) {
                final GifImageView giflmage = holder.getView(R.id.tf_songName_anima);
                holder.setText(R.id.tf_songName, userData.getmUSBList().get(position).toString());
                // Rows are recycled, so both branches set visibility and colour; only the row at
                // currentItem shows the animated flag and the play colour.
                if (currentItem == position) {
                    GifDrawable gifdrable = null;
                    try {
                        gifdrable = new GifDrawable(getResources(), R.drawable.lb_music_item_flag);
                        gifdrable.setLoopCount(65535);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    giflmage.setVisibility(View.VISIBLE);
                    giflmage.setImageDrawable(gifdrable);
                    holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.select_play_item));
                } else {
                    giflmage.setVisibility(View.INVISIBLE);
                    holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.white));
                }
                holder.setOnClickListener(R.id.tf_music_list_item_ly, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*之前播放的歌单取消播放效果*/
                        commAdapter.notifyItemChanged(position);
                        commAdapter.notifyItemChanged(currentItem);
                        // Clicking the row that matches the stored 1-based index sends playState;
                        // any other row sends its 1-based number, so position 2 asks for track 3.
                        if (userData.getUsbCurrentItems()-1==position) {
                            if (isPlay == 1) {/*暂停*/
                                musicCtrl.playState();
                            } else {/*播放*/
                                musicCtrl.playState();
                            }
                        }else {
                            /*标识正在播放歌单*/
                            musicCtrl.setCurrentPlayNum(position + 1);
                        }
                    }
                });
            }

        };


        rvDeviceList.setAdapter(commAdapter);
        // Pull-to-refresh is off, so only load-more at the bottom fetches names.
        rvDeviceList.setPullRefreshEnable(false);
        rvDeviceList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // With 11 names loaded, this asks for 12 to 17 and arms a five-second timeout that
                // reopens the gate if no LOAD_FINISH arrives.
                if (isForUser){
                    loadMore();/*加载歌曲*/
                    delayTiem.sendEmptyMessageDelayed(1,5000);
                    isForUser=false;
                }
                // The loading spinner is cleared after one second, whether or not a request was
                // sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvDeviceList.setPullLoadMoreCompleted();/*加载完成*/
                    }
                }, 1000);
            }
        });

    }
    /*防止持续刷新*/
    private Handler delayTiem=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppContent.getInstance().userData.setLoadMusicCount(1);
            isForUser = true;
        }
    };
    private void loadMore() {
       // The number of names already loaded is the offset for the next request.
       int count= userData.getmUSBList().size();/*列表里面已经加载了几首歌*/
        getItemInfo(count);
    }

    private void getItemInfo(int musicCount){
        /*发送命令获取更多的数据信息*/
        musicCtrl.getMusicList(musicCount+1,musicCount+6);
    }


    private Handler mUpPlaySeekBar = new Handler();/*歌曲时间更新*/
    /**
     * Seconds into the current track; each DEV_CURR_PLAY_USB_MUSIC report overwrites it, and the
     * runnable adds one per second while playing.
     */
    private int mCurrentPlayProgress;
    private Runnable mRunnableSeekBarPro = new Runnable() {
        @Override
        public void run() {
            if (isPlay == 1) {
                mCurrentPlayProgress++;
            }
            mUpPlaySeekBar.postDelayed(mRunnableSeekBarPro, 1000L);/*更新频率*/
        }
    };


    /** The phone's volume keys show the unit's volume popup. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Each key press builds a new popup at the bottom of the window, passing a quarter of
            // the decor view's height, and returning true consumes the key.
            volumeWindow = new VolumePopupWindow(getWindowManager(), this, userData, getWindow().getDecorView().getHeight() / 4, Gravity.BOTTOM);
            volumeSeek = volumeWindow.getSeekBar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
