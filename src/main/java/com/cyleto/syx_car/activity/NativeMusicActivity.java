/*
 * Drives local song playback through the shared MusicServic singleton: play and pause, previous
 * and next, cycling the play mode, seeking, and a song list that highlights the current song. A
 * Handler runnable polls the service every 100 ms and, while a song plays, copies its position and
 * duration into the seek bar and time labels. EventBus messages, handled on the main thread, keep
 * the play button, the spinning album cover, the title text, the mute icon and the volume popup in
 * step with the service. currentItem mirrors the service's current list index so the adapter can
 * colour that row, and setCurrentPlayItem refreshes the old and new rows and scrolls to the
 * current one. onCreate calls initView before it posts the poller and registers for events,
 * because both of these use the views and the animator that initView creates.
 */
package com.cyleto.syx_car.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCMusicCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapter;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.dialog.VolumePopupWindow;
import com.cyleto.syx_car.entity.MP3Info;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.pullloadmore.PullLoadMoreRecyclerView;
import com.cyleto.syx_car.service.MusicServic;
import com.cyleto.syx_car.util.CircleTransformation;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.util.RecycleViewLineDivider;
import com.cyleto.syx_car.util.TimeFormat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativeMusicActivity extends ActivityBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ImageView music_pre, music_next, music_play, music_playmode;
    private ImageView music_volum;
    private ImageView musicAlbum;
    private TextView musicstart_time, musicend_time;
    /**
     * Play mode index: 0 is list loop, 1 is single cycle and 2 is random, judging by the icons and
     * toasts chosen for each value. It is saved under "musicplaymode" and read back in onResume.
     */
    private int playMode = 0;
    private SeekBar music_progress;
    /**
     * Last position the user dragged the seek bar to, in the same units the service reports for
     * getCurrentTime and getDuration.
     */
    private int currentProgress = 0;
    /**
     * List index of the highlighted row, compared with each position in the adapter's convert. A
     * value of -1 highlights no row.
     */
    private int currentItem = -1;
    private PullLoadMoreRecyclerView rvDeviceList;
    private CommonAdapter commAdapter;
    private SwipeRefreshLayout refreshLayout;
    private List<MP3Info> musicList;
    private TextView showSongeTop;

    private VolumePopupWindow volumeWindow;//音量dialog
    /**
     * volumePopu and volumeSeek stay null until a volume key builds the popup in onKeyDown, which
     * is why onDestroy and the VOLUME_LEVE handler check for null.
     */
    private PopupWindow volumePopu;
    private SeekBar volumeSeek;
    private ImageView bt_menu;
    private ImageView home_menu;
    private ImageView eq_menu, lamp_menu;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout title_layout;

    private DataSave userData;

    private Handler mHandler = new Handler();
    /**
     * Re-posts itself every 100 ms whether or not a song is playing, so the loop keeps running
     * while paused and only the UI update is skipped. It stops only through removeCallbacks, in
     * onDestroy and while the user drags the seek bar.
     */
    private Runnable updateThread = new Runnable() {
        public void run() {
            if (MusicServic.getMusicService().isPlay()) {
                //设置进度条最大值
                music_progress.setMax(MusicServic.getMusicService().getDuration());
                // These setProgress calls pass fromUser false to onProgressChanged, so polling
                // never triggers a seek.
                music_progress.setProgress(MusicServic.getMusicService().getCurrentTime());

                musicstart_time.setText(TimeFormat.formatTimeNative(MusicServic.getMusicService().getCurrentTime()));

                musicend_time.setText(TimeFormat.formatTimeNative(MusicServic.getMusicService().getDuration()));
            }
            mHandler.postDelayed(updateThread, 100);
        }
    };
    /**
     * Spins the album cover a full 0 to 360 degrees every 15 s, repeating without end. It is
     * paused and resumed rather than restarted, so the cover keeps its angle across pauses.
     */
    ObjectAnimator rotationAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativeplay_activity);
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(this.getClass());

        // The service gets this activity as its context before initView, which calls into the
        // service several times.
        MusicServic.getMusicService().setContext(this);
        initView();
        if (MusicServic.getMusicService() != null)
            currentItem = MusicServic.getMusicService().getCurrentListItem();
        // The first run happens on the main looper after onCreate returns, and the runnable then
        // keeps itself alive.
        mHandler.post(updateThread);
        // Registered only after initView, so no event handler runs before the views and the
        // animator exist.
        EventBus.getDefault().register(this);


    }


    @Override
    public void onDestroy() {
        // Dismissing the popup keeps its window from outliving the activity's window.
        if (volumePopu != null) {
            volumePopu.dismiss();
        }

        // Without this the self-reposting runnable would go on touching this activity's views
        // after it is destroyed.
        mHandler.removeCallbacks(updateThread);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode is needed because every case touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playState(EventMessage em) {
        switch (em.getAction()) {
            case "NAV_PLAY_STATE":
                if (MusicServic.getMusicService().isPlay()) {
                    music_play.setImageResource(R.mipmap.music_play);
                } else {
                    music_play.setImageResource(R.mipmap.music_pause);

                }

                MusicServic.getMusicService().getCurrentPlayName();
                // Only with a song chosen: before that the play button must start one, as pausePlay
                // has nothing to resume.
                if (MusicServic.getMusicService().getCurrentListItem() != -1) {
                    AppContent.getInstance().userData.setPlayed(true);
                }
                if (MusicServic.getMusicService().isPlay()) {
                    MusicServic.getMusicService().getCurrentPlayName();
                    // start() begins from 0 degrees, so it is used only the first time. Later
                    // calls use resume() so the rotation carries on from where it stopped.
                    if (!rotationAnimator.isStarted()) {
                        rotationAnimator.start();
                    } else if (!rotationAnimator.isRunning() || rotationAnimator.isPaused()) {
                        rotationAnimator.resume();
                    }
                } else {
                    // Pausing an animator that has not started yet is ignored by the framework, so
                    // this is harmless before the first play.
                    rotationAnimator.pause();
                }
                MusicServic.getMusicService().getCurrentPlayName();
                setCurrentPlayItem();

                // Updates the position immediately, because the poller only updates it while
                // playing.
                music_progress.setProgress(MusicServic.getMusicService().getCurrentTime());

                break;

            case "VOLUME_LEVE":


                // volumeSeek and volumeWindow are assigned together in onKeyDown, so a non-null
                // seek bar means the window exists as well.
                if (volumeSeek != null) {
                    volumeWindow.setTimeStop();
                    volumeSeek.setProgress(AppContent.getInstance().userData.getVolum());
                    volumeWindow.setTimeStart();
                }
                break;

            case "UP_SONGE_FOR_PLAY":
                // The event's object must be a String holding the song title; any other type makes
                // the cast throw ClassCastException.
                showSongeTop.setText((String) em.getObj());
                setAlbumImage();//显示专辑封面图片
                break;

            case "DEV_MUTE_EVE_MSG":// 设备静音
                // This return leaves the whole handler, not just the switch.
                if (music_volum == null) {
                    return;
                }
                if (!AppContent.getInstance().userData.isMeut()) {
                    music_volum.setImageResource(R.mipmap.sound);
                } else {
                    music_volum.setImageResource(R.mipmap.sounddialog_mute);
                }
                break;

            // Sets the same play button icon as NAV_PLAY_STATE, but touches the animator and the
            // list only when the service has songs, and sets the played flag only while playing.
            case "NAV_PLAY_BTN_STATE":
                if (MusicServic.getMusicService().isPlay()) {
                    music_play.setImageResource(R.mipmap.music_play);
                } else {
                    music_play.setImageResource(R.mipmap.music_pause);
                }
                if (MusicServic.getMusicService().getSongsInfos().size() > 0) {
                    if (MusicServic.getMusicService().isPlay()) {
                        AppContent.getInstance().userData.setPlayed(true);
                        MusicServic.getMusicService().getCurrentPlayName();
                        if (!rotationAnimator.isRunning()) {
                            rotationAnimator.start();
                        } else {
                            rotationAnimator.resume();
                        }
                    } else {
                        if (rotationAnimator.isRunning()) {
                            rotationAnimator.pause();
                        }
                    }
                    setCurrentPlayItem();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Looks up every control and builds the album animator, then syncs the device mode and the
     * list with the service. The list must be built before setCurrentPlayItem runs, because that
     * method uses commAdapter and rvDeviceList.
     */
    private void initView() {
        userData = AppContent.getInstance().userData;
        musicstart_time = findViewById(R.id.play_starttime);
        musicend_time = findViewById(R.id.play_endtime);

        music_pre = findViewById(R.id.music_pre);
        music_next = findViewById(R.id.music_next);
        music_volum = findViewById(R.id.sound_btn);
        music_play = findViewById(R.id.music_play);
        music_playmode = findViewById(R.id.music_playmode);
        musicAlbum = findViewById(R.id.music_album);

        rotationAnimator = ObjectAnimator.ofFloat(musicAlbum, "rotation", 0f, 360f);
        rotationAnimator.setDuration(15000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        music_progress = findViewById(R.id.music_progress);

        music_pre.setOnClickListener(this);
        music_next.setOnClickListener(this);
        music_volum.setOnClickListener(this);
        music_play.setOnClickListener(this);
        music_playmode.setOnClickListener(this);
        music_progress.setOnSeekBarChangeListener(this);

        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        // When the device is already in native audio mode, the code only asks it for its current
        // mode info. Otherwise it installs a new SCCMusicCtrl as the device control and calls
        // setBluetoothMode on the result of setDeviceCtrl.
        if (AppContent.getInstance().userData.currentMode == DataSave.DEVICE_AUDIO_NATIVE) {
            SCCControler.getInstance().getBTController().getCurModeInfo();
        } else {
            SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).setBluetoothMode();
        }
        playListPopWindowInit();
        if (MusicServic.getMusicService().isPlay()) {
            MusicServic.getMusicService().getCurrentPlayName();
            setCurrentPlayItem();
        }

        // When the service sets isNeedResume and is idle, pausePlay is called to toggle it back
        // into playback.
        if (MusicServic.getMusicService().isNeedResume) {
            if (!MusicServic.getMusicService().isPlay()) {
                MusicServic.getMusicService().pausePlay();
            }
        }


        showSongeTop = findViewById(R.id.show_songe_top);
        showSongeTop.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, defaulting to 0 when nothing is saved. A stored value
        // outside 0 to 2 leaves the icon unchanged.
        playMode = AppContent.getInstance().getInt("musicplaymode", 0);
        switch (playMode) {
            case 0:
                music_playmode.setImageResource(R.mipmap.music_loop);
                break;
            case 1:
                music_playmode.setImageResource(R.mipmap.music_single);
                break;
            case 2:
                music_playmode.setImageResource(R.mipmap.music_random);
                break;
            default:
                break;
        }

        // Brings the play button and the cover rotation back in line with the service whenever the
        // screen returns to the front.
        if (MusicServic.getMusicService().isPlay()) {
            music_play.setImageResource(R.mipmap.music_play);
            MusicServic.getMusicService().getCurrentPlayName();
            if (!rotationAnimator.isStarted()) {
                rotationAnimator.start();
            } else if (!rotationAnimator.isRunning() || rotationAnimator.isPaused()) {
                rotationAnimator.resume();
            }
        } else {
            if (MusicServic.getMusicService().getCurrentListItem() != -1) {
                MusicServic.getMusicService().getCurrentPlayName();
            }
            rotationAnimator.pause();
        }
        if (!AppContent.getInstance().userData.isMeut()) {
            music_volum.setImageResource(R.mipmap.sound);
        } else {
            music_volum.setImageResource(R.mipmap.sounddialog_mute);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.music_pre://上一首
                // Each transport button first checks that the service has songs. With an empty
                // list it shows a toast and calls nothing.
                if (MusicServic.getMusicService().getSongsInfos().size() > 0) {
                    MusicServic.getMusicService().frontMusic();
                    // The icon is set to playing right away, without asking the service whether
                    // frontMusic actually started a song.
                    music_play.setImageResource(R.mipmap.music_play);
                    MusicServic.getMusicService().getCurrentPlayName();

                    setCurrentPlayItem();

                } else {
                    AppContent.getInstance().mGlobalToast.show(R.string.nomusictoast, 100, Gravity.CENTER);
                }
                break;

            case R.id.music_play://播放-暂停
                if (MusicServic.getMusicService().getSongsInfos().size() > 0) {
                    if (!MusicServic.getMusicService().isPlay()) {
                        // The played flag is false before the first play. In that case a song is
                        // chosen directly: the service's current item if it has one, otherwise the
                        // saved "lastPlayitem", otherwise item 0. For example, with nothing saved
                        // and a current item of -1, item 0 plays; with 5 saved and a current item
                        // of -1, item 5 plays.
                        if (!AppContent.getInstance().userData.isPlayed()) {
                            if (AppContent.getInstance().getInt("lastPlayitem", -1) == -1) {
                                if (MusicServic.getMusicService().getCurrentListItem() == -1) {
                                    MusicServic.getMusicService().setCurrentListItem(0);
                                    MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(0).getId());
                                } else {
                                    MusicServic.getMusicService().setCurrentListItem(MusicServic.getMusicService().getCurrentListItem());
                                    MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(MusicServic.getMusicService().getCurrentListItem()).getId());
                                }
                            } else {
                                if (MusicServic.getMusicService().getCurrentListItem() == -1) {
                                    MusicServic.getMusicService().setCurrentListItem(AppContent.getInstance().getInt("lastPlayitem", -1));
                                    // The saved lastPlayitem must still be a valid index in
                                    // getSongsInfos, or get throws IndexOutOfBoundsException.
                                    MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(AppContent.getInstance().getInt("lastPlayitem", -1)).getId());
                                } else {
                                    MusicServic.getMusicService().setCurrentListItem(MusicServic.getMusicService().getCurrentListItem());
                                    MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(MusicServic.getMusicService().getCurrentListItem()).getId());
                                }
                            }


                            // Once the played flag is true, later presses of the play button go
                            // through pausePlay instead of picking a song.
                            AppContent.getInstance().userData.setPlayed(true);
                        } else {
                            MusicServic.getMusicService().pausePlay();
                        }
                        music_play.setImageResource(R.mipmap.music_play);
                        MusicServic.getMusicService().getCurrentPlayName();
                        if (!rotationAnimator.isRunning()) {
                            rotationAnimator.start();
                        } else {
                            rotationAnimator.resume();
                        }

                    } else {
                        MusicServic.getMusicService().pausePlay();
                        music_play.setImageResource(R.mipmap.music_pause);
                        if (rotationAnimator.isRunning()) {
                            rotationAnimator.pause();
                        }
                    }
                    setCurrentPlayItem();

                } else {
                    AppContent.getInstance().mGlobalToast.show(R.string.nomusictoast, 100, Gravity.CENTER);
                }
                break;

            case R.id.music_next://下一曲
                if (MusicServic.getMusicService().getSongsInfos().size() > 0) {
                    MusicServic.getMusicService().nextMusic(true);
                    music_play.setImageResource(R.mipmap.music_play);
                    MusicServic.getMusicService().getCurrentPlayName();

                    setCurrentPlayItem();

                } else {
                    AppContent.getInstance().mGlobalToast.show(R.string.nomusictoast, 100, Gravity.CENTER);
                }
                break;


            case R.id.music_playmode://播放模式
                // Cycles 0 to 1 to 2 and back to 0. For example, a press at mode 2 gives 3, which
                // wraps to 0, list loop.
                playMode++;
                if (playMode > 2) {
                    playMode = 0;
                }

                switch (playMode) {
                    case 0:
                        music_playmode.setImageResource(R.mipmap.music_loop);
                        AppContent.getInstance().mGlobalToast.show(R.string.list_loop, 100, Gravity.CENTER);
                        break;

                    case 1:
                        music_playmode.setImageResource(R.mipmap.music_single);
                        AppContent.getInstance().mGlobalToast.show(R.string.single_cycle, 100, Gravity.CENTER);
                        break;

                    case 2:
                        music_playmode.setImageResource(R.mipmap.music_random);
                        AppContent.getInstance().mGlobalToast.show(R.string.random_play, 100, Gravity.CENTER);
                        break;

                    default:
                        break;
                }
                AppContent.getInstance().saveData("musicplaymode", playMode);
                break;

            // The sound button opens NativeMusicListActivity. Volume is handled through the
            // hardware keys in onKeyDown.
            case R.id.sound_btn: //音乐列表
                startActivityBase(new Intent(NativeMusicActivity.this, NativeMusicListActivity.class));
                break;


            default:
                break;
        }
    }

    /**
     * getOldPlayItem of -1 means no previous row needs clearing. Otherwise both the previous row
     * and the current row are rebound, and the list scrolls to the current song. With no current
     * song (-1), the list scrolls to the top and rebinds row 0.
     */
    private void setCurrentPlayItem() {
        if (MusicServic.getMusicService().getOldPlayItem() != -1) {
            currentItem = MusicServic.getMusicService().getCurrentListItem();
            commAdapter.notifyItemChanged(MusicServic.getMusicService().getOldPlayItem());
            commAdapter.notifyItemChanged(MusicServic.getMusicService().getCurrentListItem());
            rvDeviceList.smoothScrollToPosition(MusicServic.getMusicService().getCurrentListItem());

        } else {
            currentItem = MusicServic.getMusicService().getCurrentListItem();
            commAdapter.notifyItemChanged(MusicServic.getMusicService().getCurrentListItem());
            if (MusicServic.getMusicService().getCurrentListItem() == -1) {
                rvDeviceList.smoothScrollToPosition(0);
                commAdapter.notifyItemChanged(0);
            } else {
                rvDeviceList.smoothScrollToPosition(MusicServic.getMusicService().getCurrentListItem());
                commAdapter.notifyItemChanged(MusicServic.getMusicService().getCurrentListItem());
            }
        }
    }


    /**
     * Builds a filter that matches only the single album and song name action.
     */
    private static IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyleto.rc.alubmsongname");
        return intentFilter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignoring changes where fromUser is false keeps the poller's own setProgress calls from
        // seeking the song back every 100 ms.
        if (fromUser) {
            currentProgress = progress;

            // Stops the poller so it cannot move the thumb while the user drags. Calling this on
            // every move is harmless.
            mHandler.removeCallbacks(updateThread);
            musicstart_time.setText(TimeFormat.formatTimeNative(progress));
            // Seeks on every drag step, not only when the finger lifts.
            MusicServic.getMusicService().seekTo(currentProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Polling resumes once the drag ends.
        mHandler.post(updateThread);
        if (!MusicServic.getMusicService().isPlay()) {
            // An end label reading 00:00 is taken to mean no duration has been loaded, so the
            // thumb snaps back to 0. Otherwise pausePlay toggles the paused song into playback
            // from the new position.
            if (!musicend_time.getText().equals("00:00")) {
                MusicServic.getMusicService().pausePlay();
                music_play.setImageResource(R.mipmap.music_play);
            } else {
                music_progress.setProgress(0);
            }
        }
    }

    /**
     * Binds the list directly to the service's song list, so the row positions are the same
     * indices the service uses for its current item.
     */
    private void playListPopWindowInit() {
        rvDeviceList = findViewById(R.id.music_playlist);
        mLayoutManager = new LinearLayoutManager(this);
        rvDeviceList.setHasFixedSize(true);
        rvDeviceList.setLinearLayout();
        rvDeviceList.addItemDecoration(new RecycleViewLineDivider(this, RecycleViewLineDivider.VERTICAL_LIST));
        commAdapter = new CommonAdapter<MP3Info>(
                NativeMusicActivity.this, R.layout.othermusic_list_item, MusicServic.getMusicService().getSongsInfos()) {
            @Override
            public void convert(ViewHolder helper, final MP3Info item, final int position) {
                helper.setText(R.id.tf_songName, item.getName());
                // The current row gets the select_play_item colour whether playing or paused, and
                // every other row is white.
                if (currentItem == position) {
                    if (MusicServic.getMusicService().isPlay()) {
                        helper.setTextColor(R.id.tf_songName, getResources().getColor(R.color.select_play_item));
                    } else {
                        helper.setTextColor(R.id.tf_songName, getResources().getColor(R.color.select_play_item));
                    }
                } else {
                    helper.setTextColor(R.id.tf_songName, getResources().getColor(R.color.white));
                }
                // The listener captures the position at bind time, so it relies on rows being
                // rebound whenever the list changes.
                helper.setOnClickListener(R.id.tf_songName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both refreshes are queued before currentItem changes. The old row is
                        // found through the previous currentItem, and the actual rebind happens
                        // later, after currentItem already holds the new position.
                        commAdapter.notifyItemChanged(position);
                        commAdapter.notifyItemChanged(currentItem);

                        currentItem = position;
                        // Clicking the row already current toggles through pausePlay. Any other
                        // row becomes the service's current item, then starts that song.
                        if (MusicServic.getMusicService().getCurrentListItem() == position) {
                            if (MusicServic.getMusicService().isPlay()) {
                                MusicServic.getMusicService().pausePlay();
                                music_play.setImageResource(R.mipmap.music_pause);
                            } else {
                                MusicServic.getMusicService().pausePlay();
                                music_play.setImageResource(R.mipmap.music_play);
                            }
                        } else {
                            MusicServic.getMusicService().setCurrentListItem(position);
                            MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(position).getId());
                            music_play.setImageResource(R.mipmap.music_play);
                        }
                        MusicServic.getMusicService().getCurrentPlayName();
                    }

                });


            }
        };

        rvDeviceList.setAdapter(commAdapter);
        // Pull-to-refresh and load-more are both turned off, and the listener below does nothing.
        rvDeviceList.setPullRefreshEnable(false);
        rvDeviceList.setPushRefreshEnable(false);

        rvDeviceList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadMore() {


            }
        });
    }

    /**
     * Kept in a field because Picasso holds Target instances only weakly, and a local target could
     * be collected before the cover arrives.
     */
    Target targetAlbum = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            musicAlbum.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // A failed load falls back to the bundled default cover.
            musicAlbum.setImageResource(R.mipmap.music_album);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    //显示专辑封面图
    private void setAlbumImage() {
        if (MusicServic.getMusicService() == null) return;
        // Skipped while the view has no width yet, because resize needs a real size. A song change
        // before layout leaves the cover as it is.
        if (musicAlbum.getWidth() != 0) {
            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            // Builds the MediaStore album art URI from the current song's picture id. The
            // service's current item must be a valid index here; -1 would throw.
            final Uri uri = ContentUris.withAppendedId(sArtworkUri, MusicServic.getMusicService().getSongsInfos().get(MusicServic.getMusicService().getCurrentListItem()).getPictureID());
            // The image is cropped to a circle and sized to the view, tagged "album_img", and
            // loaded at high priority so it arrives before other pending loads.
            Picasso.get().load(uri).transform(new CircleTransformation()).resize(musicAlbum.getWidth(), musicAlbum.getHeight()).tag("album_img").priority(Picasso.Priority.HIGH).into(targetAlbum);
        }
    }

    /** The phone's volume keys show the unit's volume popup. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Each key press builds a new popup, placed by bottom gravity with a quarter of the
            // window height as its offset, and replaces the earlier references. Returning true
            // consumes the key, so the phone's own volume is left unchanged.
            volumeWindow = new VolumePopupWindow(getWindowManager(), this, userData, getWindow().getDecorView().getHeight() / 4, Gravity.BOTTOM);
            volumePopu = volumeWindow.getPopup();
            volumeSeek = volumeWindow.getSeekBar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
