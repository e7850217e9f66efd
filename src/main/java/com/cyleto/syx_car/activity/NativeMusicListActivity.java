/*
 * Shows the music service's song list in a recycler view, marks the row at currentItem with an
 * animated GIF and a highlight color, and plays or pauses songs through the service singleton when
 * a row is tapped. currentItem changes in three ways: it is copied from the service in onCreate,
 * it is set when a row is tapped, and it is moved by NAV_PLAY_STATE events that arrive through
 * EventBus. Each of these ends in row redraws that convert uses to draw the highlight. initView
 * must run before any event handling, because it creates commAdapter and rvDeviceList. The
 * EventBus registration made in onCreate is removed in onDestroy. Both the back key and the title
 * back button open NativeMusicActivity and finish this screen.
 */
package com.cyleto.syx_car.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapter;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.entity.MP3Info;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.pullloadmore.PullLoadMoreRecyclerView;
import com.cyleto.syx_car.service.MusicServic;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.util.RecycleViewLineDivider;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NativeMusicListActivity extends ActivityBase {

    /**
     * Adapter position of the highlighted row. -1 means no row matches, because adapter positions
     * start at 0.
     */
    private int currentItem = -1;
    private PullLoadMoreRecyclerView rvDeviceList;
    private CommonAdapter commAdapter;
    private DataSave userData;
    private ImageView titleBcak;
    private ImageView home_menu;
    private ImageView eq_menu;
    private ImageView lamp_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativeplay_list_activity);
        // Inherited flag. When it is true, the back-key branch in onKeyDown opens
        // NativeMusicActivity.
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
        initView();

        // Runs after initView, so the adapter already exists. The first notifyDataSetChanged in
        // onResume then draws this highlight.
        if (MusicServic.getMusicService() != null)
            currentItem = MusicServic.getMusicService().getCurrentListItem();

        // Registration comes after initView, so playState never runs before commAdapter and
        // rvDeviceList are assigned.
        EventBus.getDefault().register(this);// 要使用eventBus必须要注册
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching setCurrentPlayItem while
        // the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. NAV_PLAY_STATE moves the highlight to the service's current
     * song, as the player screen does; the other three actions reach the same break.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playState(EventMessage eventMessage) {
        // getAction must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (eventMessage.getAction()) {
            case "NAV_PLAY_STATE":
                setCurrentPlayItem();
                break;
            case "DEV_MUTE_EVE_MSG":

            case "NAV_PLAY_BTN_STATE":
            case "UP_SONGE_FOR_PLAY":

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds every row on return, so the highlight and the GIF's running or paused state
        // match the service's current isPlay, which may have changed while another screen was in
        // front.
        commAdapter.notifyDataSetChanged();
    }

    private void initView() {
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        titleBcak = findViewById(R.id.title_back);
        titleBcak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivityBase(new Intent(NativeMusicListActivity.this,
                        NativeMusicActivity.class));
                finish();
            }
        });
        // Must come before the setCurrentPlayItem call below, which uses the commAdapter and
        // rvDeviceList created here.
        playListPopWindowInit();

        // The highlight is moved here only while the service reports playing. Otherwise onCreate
        // seeds currentItem from getCurrentListItem.
        if (MusicServic.getMusicService().isPlay()) {
            MusicServic.getMusicService().getCurrentPlayName();
            setCurrentPlayItem();
        }
    }

    /**
     * Copies the service's current list position into currentItem, redraws the old and new rows,
     * and scrolls to the new one. Example: old 3 and current 7 redraw rows 3 and 7 and scroll to
     * 7. With old -1 and current -1, row 0 is redrawn and the list scrolls to 0 instead of to -1.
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

    private static IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyleto.rc.alubmsongname");
        return intentFilter;
    }

    private void playListPopWindowInit() {
        rvDeviceList = findViewById(R.id.music_playlist);
        rvDeviceList.setHasFixedSize(true);
        rvDeviceList.setLinearLayout();
        rvDeviceList.addItemDecoration(new RecycleViewLineDivider(this, RecycleViewLineDivider.VERTICAL_LIST, R.drawable.music_divider));
        // Rows are built over the list from getSongsInfos. The tap handler indexes getSongsInfos()
        // again with the same position, so both lists must stay in the same order.
        commAdapter = new CommonAdapter<MP3Info>(this,
                R.layout.othermusic_list_item, MusicServic.getMusicService().getSongsInfos()) {
            @Override
            public void convert(ViewHolder holder, MP3Info item, final int position) {
                GifImageView gifImageView = holder.getView(R.id.tf_songName_anima);
                holder.setText(R.id.tf_songName, item.getName());


                // Only the highlighted row decodes a new GIF on each bind. Other rows hide the
                // view with INVISIBLE, which keeps its layout space.
                if (currentItem == position) {
                    MusicServic.getMusicService().isPlay();
                    GifDrawable gifDrawable = null;
                    try {
                        // If decoding throws IOException, gifDrawable stays null and the view is
                        // shown with no image. The null checks below then skip start and pause.
                        gifDrawable = new GifDrawable(getResources(), R.drawable.lb_music_item_flag);
                        gifDrawable.setLoopCount(0xFFFF);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setImageDrawable(gifDrawable);

                    // The GIF animates only while the service is playing, so a paused song shows a
                    // still frame.
                    if (!MusicServic.getMusicService().isPlay()) {
                        if (gifDrawable != null) {
                            gifDrawable.pause();
                        }
                    } else {
                        if (gifDrawable != null) {
                            gifDrawable.start();
                        }
                    }

                    holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.select_play_item));
                } else {
                    gifImageView.setVisibility(View.INVISIBLE);
                    holder.setTextColor(R.id.tf_songName, getResources().getColor(R.color.white));
                }
                holder.setOnClickListener(R.id.tf_music_list_item_ly, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // notifyItemChanged only queues a rebind. By the time convert runs,
                        // currentItem already holds the tapped position, so the old row loses the
                        // highlight and this row gains it.
                        commAdapter.notifyItemChanged(position);
                        commAdapter.notifyItemChanged(currentItem);
                        currentItem = position;

                        // Tapping the track that is already current calls pausePlay in both
                        // branches. Any other row records the old and its own position in the
                        // service, then plays that song by id.
                        if (MusicServic.getMusicService().getCurrentListItem() == position) {
                            if (MusicServic.getMusicService().isPlay()) {
                                MusicServic.getMusicService().pausePlay();
                            } else {
                                MusicServic.getMusicService().pausePlay();
                            }
                        } else {
                            // The old and new positions are stored before playMusic, so
                            // getOldPlayItem and getCurrentListItem already hold them whenever
                            // setCurrentPlayItem next reads them.
                            MusicServic.getMusicService().setOldPlayItem(MusicServic.getMusicService().getCurrentListItem());
                            MusicServic.getMusicService().setCurrentListItem(position);
                            MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(position).getId());
                        }
                        MusicServic.getMusicService().getCurrentPlayName();
                    }
                });

            }
        };
        rvDeviceList.setAdapter(commAdapter);

        // Both pull gestures are switched off, so the whole list comes from the adapter at once
        // and the listener's empty callbacks are never needed.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, even when isOpenOneBackBtn is false,
        // so the default back handling never runs. Other keys fall through to ActivityBase.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键

                if (isOpenOneBackBtn) {
                    Intent intent = new Intent(NativeMusicListActivity.this, NativeMusicActivity.class);
                    startActivityBase(intent);
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
