/*
 * Shows the SD card track list kept in the shared user data, highlights the track the unit reports
 * as playing, and lets the user pick a track or load more. onCreate builds the views, asks the
 * SCCMusicCtrl controller to switch to SD mode or to report its state, and fetches the first page.
 * Replies come in as EventBus messages that set the play flag, the current index and the total,
 * and append rows. Tapping a row either toggles play on the current track or sends a 1-based track
 * number. Paging is throttled by isForUser: a load-more request clears it, and a LOAD_FINISH event
 * or the delayTiem handler five seconds later sets it again.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

public class SDCardplayMusicListActivity extends ActivityBase {

    /**
     * Set in initView; onDestroy unregisters through it, so initView must have run.
     */
    private LocalBroadcastManager localManager;
    private PullLoadMoreRecyclerView rvDeviceList;
    private ImageView bt_menu , eq_menu , lamp_menu , home_menu;
    private SCCMusicCtrl musicCtrl;
    private DataSave userData;
    private CommonAdapter commAdapter;
    /**
     * 0-based adapter position of the highlighted row, or -1 when no row is highlighted yet.
     */
    private int currentItem = -1;
    private int currentPlayIndex;

    /**
     * 1 while the unit is playing and 0 otherwise; it gates the seconds counter and is set only
     * from events.
     */
    private int isPlay;
    /**
     * True while a load-more request may be sent, which allows one request per page.
     */
    private boolean isForUser = true;
    /**
     * Track total reported by the unit; it stays 0 until the first DEV_CURR_PLAY_SD_MUSIC event,
     * so the setMusicList call in onCreate sees 0.
     */
    private int musicTotle;
    private int mCurrentPlayProgress;

    private BroadcastReceiver receiverData = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "DEVICE_MUSIC_NAME":
                        ScancochipMsg info = (ScancochipMsg) intent.getSerializableExtra(action);
                        // The payload is cast to MusicNameInfo, so any other object type throws
                        // here.
                        currentPlayIndex = ((MusicNameInfo) info.getObj()).getTrack();
                        StringBuffer stringBuffer = new StringBuffer();
                        try {
                            // Cuts the name three characters past its last dot: "song.mp3" has its
                            // dot at 4, so the end is 8 and the whole name is kept. With no dot
                            // the end is 3; a name shorter than the end throws, and the buffer
                            // stays empty.
                            stringBuffer.append(((MusicNameInfo) info.getObj()).getMusicName().substring(0, ((MusicNameInfo)info.getObj()).getMusicName().lastIndexOf('.')+4));
                        } catch (IndexOutOfBoundsException e) {
                        }
                        break;
                }
            }

    };

    private Handler mUpPlaySeekBar = new Handler();
    // Counts the play progress in seconds while a song is playing
    private Runnable mRunnableSeekBarPro = new Runnable() {
        @Override
        public void run() {
            if (isPlay == 1) {
                mCurrentPlayProgress++;
            }
            // The task reposts itself every second whether or not a song plays, so it runs from
            // onCreate until onDestroy removes it.
            mUpPlaySeekBar.postDelayed(mRunnableSeekBarPro, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativeplay_list_activity);

        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        // Listed as the SD player, so the unit's SD mode reply doesn't reopen the player over it.
        ManageActivity.addCls(SDCardplayActivity.class);
        AppContent.getInstance().userData.setLoadMusicCount(0);

        initView();
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(receiverData, makeFilter());
        mUpPlaySeekBar.post(mRunnableSeekBarPro);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localManager.unregisterReceiver(receiverData);
        AppContent.getInstance().userData.setInMusic(false);
        mUpPlaySeekBar.removeCallbacks(mRunnableSeekBarPro);
        EventBus.getDefault().unregister(this);
    }
    /**
     * The handler runs on the main thread, where the adapter and RecyclerView calls below have to
     * be made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN ,priority = 3)
    public void onTemperatureMessageEvent(EventMessage event) {
        switch (event.getAction()) {
            case "UP_DEV_MUSIC_LIST":
                // Each list event is taken to have appended exactly one row to the shared list.
                commAdapter.notifyItemInserted(userData.getmList().size() - 1);
                break;

            case "SDCARD_INSERT":
                isPlay = 1;
                break;

            case "SDCARD_PULLOUT":
                isPlay = 0;
                startActivityBase(new Intent(this,MainActivity.class));
                break;
            case "DEV_CURR_ISPLAY_SD_MUSIC":
                isPlay = event.getArg();
                if (isPlay == 1) {
                    AppContent.getInstance().userData.setTFPlay(true);
                }
                AppContent.getInstance().userData.isTFPlay();
                break;
            case "DEV_CURR_PLAY_SD_MUSIC":
                PlayMusicInfo musicInfo = (PlayMusicInfo) event.getObj();
                // Overwrites the local seconds counter with the time the unit reports.
                mCurrentPlayProgress = musicInfo.getMusic_time();
                // The unit's index is 1-based; setCurrentTFPlayItem subtracts 1 to get the row.
                userData.setTfCurrentItems(musicInfo.getMusic_index());
                musicTotle = musicInfo.getMusic_count();
                setCurrentTFPlayItem();
                break;
            case "com.cyleto.rc.BLUETOOTHDISCONNECTION":
                // The payload is a Boolean; false means the link is down, so the main screen is
                // opened.
                if (!(boolean) event.getObj()) {
                    startActivityBase(new Intent(this,MainActivity.class));
                }
                break;
            case "LOAD_FINISH":
                // The page has arrived, so the 5-second fallback is cancelled and paging is
                // allowed again at once.
                delayTiem.removeMessages(1);
                AppContent.getInstance().userData.setLoadMusicCount(1);
                isForUser = true;
                break;
        }
    }


    /**
     * Of these actions, the receiver above acts only on DEVICE_MUSIC_NAME.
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

    private void initView() {
        localManager = LocalBroadcastManager.getInstance(this);
        localManager.registerReceiver(receiverData, makeFilter());

        FontTextView title = findViewById(R.id.music_title);
        title.setText(R.string.sd_music_list_view_title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityBase(new Intent(SDCardplayMusicListActivity.this, SDCardplayActivity.class));
                finish();
            }
        });

        // The controller can be null; the checks below then stop before any device request,
        // leaving just the list.
        musicCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl());
        userData = AppContent.getInstance().userData;
        rvDeviceList = findViewById(R.id.music_playlist);
        home_menu = findViewById(R.id.home_menu);
        super.home_menu = home_menu;
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        super.eq_menu = eq_menu;
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        super.lamp_menu = lamp_menu;

        // The list is built first, so that it stands (and onResume finds it) without a controller too.
        initMusicList();
        // When the user switched here, the unit is told to enter SD mode unless it is already in
        // it; otherwise only its current state is asked for.
        if(AppContent.getInstance().userData.isForUserSwitch()){
            if(musicCtrl == null){return;}
            if (AppContent.getInstance().userData.currentMode != DataSave.DEVICE_AUDIO_SDCARD) {
                    musicCtrl.setSdCardMode();
            } else {
                musicCtrl.getCurrentInfo();
            }
        }else {
            if(musicCtrl == null){return;}
            musicCtrl.getCurrentInfo();
        }
        setMusicList();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rows are redrawn because the shared list may have changed while another screen was in
        // front.
        commAdapter.notifyDataSetChanged();
    }
    private void setMusicList() {
        if(musicCtrl == null){return;}
        // As in the USB list: with a total of 10 or more, a list of fewer than 10 rows is cleared
        // and fetched again from the start; else only an empty one is fetched. The player below
        // shows the same list, so it isn't cleared under it otherwise.
        if (musicTotle >= 10 && userData.getmList().size() < 10) {
            userData.getmList().clear();
            // For example, a total of 25 with 6 rows loaded empties the list and asks for tracks 1
            // to 11.
            musicCtrl.getMusicList(1,11);
        } else {
            if (musicTotle < 10 && userData.getmList().size() <= 0) {
                userData.getmList().clear();
                musicCtrl.getMusicList(1,11);
            }
        }
    }

//  更新下拉列表  设置选中
    private void setCurrentTFPlayItem() {
        if (userData.isInTF()) {
            if (currentItem != -1 && currentItem < userData.getmList().size()) {
                // 设备前台切换歌曲
                commAdapter.notifyItemChanged(currentItem);
                commAdapter.notifyItemChanged(userData.getTfCurrentItems() - 1);
                currentItem = userData.getTfCurrentItems() - 1;
                rvDeviceList.smoothScrollToPosition(userData.getTfCurrentItems() - 1);
            } else {
                // -1 means the unit has no current track; the list scrolls to the top and no row
                // is highlighted.
                if (userData.getTfCurrentItems() == -1) {
                    rvDeviceList.smoothScrollToPosition(0);
                } else {
                    commAdapter.notifyItemChanged(userData.getTfCurrentItems() - 1);
                    rvDeviceList.smoothScrollToPosition(userData.getTfCurrentItems() - 1);
                    currentItem = userData.getTfCurrentItems() - 1;
                }

            }
        }
    }

    private void initMusicList() {
        rvDeviceList.setLinearLayout();
        rvDeviceList.setHasFixedSize(true);
        rvDeviceList.addItemDecoration(new RecycleViewLineDivider(this, RecycleViewLineDivider.VERTICAL_LIST, R.drawable.music_divider));
        // The adapter holds the shared list itself, so clearing or appending in userData changes
        // the rows shown here.
        commAdapter = new CommonAdapter<String>(this, R.layout.othermusic_list_item, userData.getmList()) {
                @Override
                public void convert(final ViewHolder holder, String songName, final int position) {
                    GifImageView gifImageView = holder.getView(R.id.tf_songName_anima);
                    holder.setText(R.id.tf_songName, userData.getmList().get(position).toString());
                    // Only the row equal to currentItem gets the animated marker and the highlight
                    // colour; other rows are reset, since views are recycled.
                    if (currentItem == position) {
                        GifDrawable gifDrawable = null;
                        try {
                            gifDrawable = new GifDrawable(getResources(), R.drawable.lb_music_item_flag);
                            gifDrawable.setLoopCount(65535);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        gifImageView.setVisibility(View.VISIBLE);
                        gifImageView.setImageDrawable(gifDrawable);
                        holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.select_play_item));
                    } else {
                        gifImageView.setVisibility(View.INVISIBLE);
                        holder.setTextColor(R.id.tf_songName,getResources().getColor(R.color.white));
                    }
                    holder.setOnClickListener(R.id.tf_music_list_item_ly, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Redraws the tapped row, the old highlighted row and the unit's
                            // current row so that only the new choice stays marked.
                            commAdapter.notifyItemChanged(position);
                            commAdapter.notifyItemChanged(currentItem);
                            commAdapter.notifyItemChanged(userData.getTfCurrentItems()-1);
                            currentItem = position;
                            if(musicCtrl == null){return;}
                            // A tap on the row the unit is already on sends playState; any other
                            // row sends its 1-based number, so row 0 asks for track 1.
                            if (userData.getTfCurrentItems() - 1 == position) {
                                if (isPlay == 1) {
                                    musicCtrl.playState();
                                } else {
                                    musicCtrl.playState();
                                }
                            } else {
                                musicCtrl.setCurrentPlayNum(position+1);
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

            @Override
            public void onLoadMore() {
                // Only the first pull sends a request; more pulls are ignored until LOAD_FINISH
                // arrives or 5 seconds pass.
                if(isForUser){
                    loadMore();
                    delayTiem.sendEmptyMessageDelayed(1,5000);
                    isForUser = false;
                }
                // The loading indicator is closed after one second, whether or not the page has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                rvDeviceList.setPullLoadMoreCompleted();
                        }
                }, 1000);
            }
        });
    }

    private void loadMore() {
        int size = userData.getmList().size();
        getItemInfo(size);
    }

    private void getItemInfo(int size) {
        // Asks for the next six tracks after those loaded: with 12 rows, tracks 13 to 18.
        musicCtrl.getMusicList(size + 1, size +6);
    }

    /**
     * Fallback if no LOAD_FINISH arrives: message 1, sent 5 seconds after a request, allows paging
     * again.
     */
    private Handler delayTiem = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppContent.getInstance().userData.setLoadMusicCount(1);
            isForUser = true;
        }
    };
    
}
