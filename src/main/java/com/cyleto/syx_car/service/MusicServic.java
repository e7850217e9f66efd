/*
 * Plays music files from the device's media store as a bound service. A client reaches it through
 * CommBinder or the static reference, calls setContext to load the song list, then picks songs by
 * index and drives play, pause, next and previous. One MediaPlayer is shared by all of these
 * calls. playMusic resets it for each song and chains nextMusic on completion, so playback keeps
 * going under the stored play mode. State changes go out as broadcasts and as the EventBus
 * "NAV_PLAY_STATE" event. onCreate sets up focus, media-button and Bluetooth listeners and
 * onDestroy removes them; after mediaClose the player stays null until mediaInit runs.
 */
package com.cyleto.syx_car.service;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.entity.MP3Info;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Dersc: mp3播放的音乐后台服务
 */
public class MusicServic extends Service {

    /**
     * Returned to every binder, and its getService hands back this same instance.
     */
    private final IBinder mBinder = new CommBinder();

    /**
     * Filled only through setMusicPlayService and null until a caller sets it.
     */
    private static MusicServic musicPlayService;

    /**
     * nextMusic picks its mode from the "musicplaymode" value saved in AppContent; any other value
     * keeps the index, so the current song plays again.
     */
    public static final int ORDER_MODE = 0;
    public static final int SINGLE_MODE = 1;
    public static final int RANDOM_MODE = 2;

    public static final String UP_SONGE_FOR_PLAY = "UP_SONGE_FOR_PLAY";


    private Context context;

    private List<MP3Info> songsInfos = new ArrayList<>();

    /**
     * Index into songsInfos for the current song, -1 while none is chosen; next and previous wrap
     * it around the list ends.
     */
    private int currentListItem = -1;


    /**
     * Position in milliseconds reported while paused; updated by pausePlay, stopPlay, seekTo and
     * showMoveTime.
     */
    private int currentTime = 0;


    private MediaPlayer mPlayer = null;


    private int oldPlayItem = -1; // 记录上一首歌的index

    /**
     * setContext assigns one list object to both this and songsInfos, so changes made through
     * either show in the other until setSongsInfos swaps songsInfos.
     */
    private List<MP3Info> mParseSongs; //上次查询的mp3信息集合

    private Activity mActivity;

    private int mAlbumID;


    /**
     * stopPlay sets this to whether the player was playing at the moment it paused it.
     */
    public boolean isNeedResume = false;

    /**
     * Set by startAudioListener whatever the request returned, and cleared on a permanent loss;
     * whetherRegistered requests focus only while this is false.
     */
    private boolean isAudioFocus = false;
    private AudioManager mAm;
    private AudioFocusChangeListener audioFocusListener;
    private class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Only a permanent loss is acted on: playback pauses and focus is given up, and
                // clearing isAudioFocus makes the next play or resume request focus again, also
                // when the loss came while paused.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mPlayer.isPlaying()) {
                        pausePlay();
                    }
                    isAudioFocus = false;
                    mAm.abandonAudioFocus(audioFocusListener);
                    Log.e("TAG", "lk onAudioFocusChange: "+focusChange );
                    break;
                // Nothing is done on a gain, so a pause caused by the earlier loss is not undone
                // here.
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                default:
                    break;
            }
        }
    }

    public static MusicServic getMusicService() {
        return musicPlayService;
    }

    public static void setMusicPlayService(MusicServic musicPlayService) {
        MusicServic.musicPlayService = musicPlayService;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Both methods use the same component name, so the media keys go to MediaButtonReceiver
     * between these two calls.
     */
    public void openMediBTNListener() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName name = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        am.registerMediaButtonEventReceiver(name);
    }
    public void closeMediBTNListener() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName name = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        am.unregisterMediaButtonEventReceiver(name);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //设备连接状态监听
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        mIntentFilter.addAction("com.cyleto.rc.BLUETOOTHDISCONNECTION");
        // The A2DP state change comes from the system, the link's disconnection from
        // BlueToothService through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(isA2dpConn,mIntentFilter);
        // From API 33 this call needs an export flag; a not-exported receiver still gets protected
        // system broadcasts such as the A2DP state change.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(isA2dpConn, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(isA2dpConn, mIntentFilter);
        }


        mAm = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusChangeListener();
        openMediBTNListener();

    }

    public void startAudioListener() {
        // The result is only logged, and focus is marked as held even when the request is refused.
        int s = mAm.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        isAudioFocus = true;
        Log.e("TAG", "lk startAudioListener: "+s);
    }

    @Override
    public void onDestroy() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        LocalBroadcastManager.getInstance(AppContent.getInstance()).unregisterReceiver(isA2dpConn);
        unregisterReceiver(isA2dpConn);
        mAm.abandonAudioFocus(audioFocusListener);
        mediaClose();
        closeMediBTNListener();
        super.onDestroy();
    }

    /**
     * Runs after each start, so focus is requested only again after a permanent loss.
     */
    public void whetherRegistered() {
        if (!isAudioFocus) {
            startAudioListener();
        }

    }

    public void mediaInit() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }

    }

    public void mediaClose() {
        // The player is released and dropped; mediaInit must run before any playback call,
        // which otherwise dereferences null.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
    }



    /**
     * 切换播放新的歌曲
     *
     * @param songid 媒体库中歌曲的id
     */
    public void playMusic(long songid) {

        // The UI is told "playing" before the song loads, so this holds even when loading fails.
        sendBroadcastToPlayUI(true);
        try {
            // reset returns the player to idle from any state, which setDataSource needs.
            mPlayer.reset();

            // context is the one given to setContext; until then it is null and the failure lands
            // in the catch.
            ContentResolver resolver = context.getContentResolver();

            // The player keeps its own copy of the descriptor, so the song's file is closed here.
            ParcelFileDescriptor song = resolver.openFileDescriptor(getMusicUriById(songid),"r");
            mPlayer.setDataSource(song.getFileDescriptor());
            song.close();

            mPlayer.prepare();
            mPlayer.start();
            whetherRegistered();
            // nextMusic(false) runs here, so in single mode the same index plays again instead of
            // advancing.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    nextMusic(false);


                }
            });
        } catch (Exception e) {
            // Any failure is only logged; focus is not requested, and the state event still
            // posted shows that nothing plays.
            e.printStackTrace();
        }

        EventBus.getDefault().post(new EventMessage("NAV_PLAY_STATE"));
    }

    public void stopPlay() {
        // The last index is saved under "lastPlayitem" even when nothing was playing.
        isNeedResume = mPlayer.isPlaying();
        if (mPlayer.isPlaying()) {
            currentTime = mPlayer.getCurrentPosition();
            mPlayer.pause();
            sendBroadcastToPlayUI(false);
        }
        AppContent.getInstance().saveData("lastPlayitem", getCurrentListItem());


    }

    /**
     * The song list must not be empty. Order mode on three songs: index 2 becomes 3, which wraps
     * to 0. In single mode only a user click moves the index the same way; after a completion the
     * index stays. Random mode draws a new index.
     */
    public void nextMusic(boolean isUsrClick) {
        oldPlayItem = currentListItem;
        int playmode = AppContent.getInstance().getInt("musicplaymode",0);
        switch (playmode) {
            case SINGLE_MODE:
                if (isUsrClick) {
                    currentListItem++;
                }
                if (currentListItem >= songsInfos.size()) {
                    currentListItem = 0;
                }

                break;
            case ORDER_MODE:
                currentListItem++;
                if (currentListItem >= songsInfos.size()) {
                    currentListItem = 0;
                }
                break;

            case RANDOM_MODE:
                Random rd = new Random();
                int nextItem = rd.nextInt(songsInfos.size());
                // The retry picks an index other than the current one; the size check stops it
                // looping forever when there is one song.
                while (nextItem == currentListItem && songsInfos.size() > 1) {
                    nextItem = rd.nextInt(songsInfos.size());
                }
                currentListItem = nextItem;
                break;
            default:
                break;

        }
        playMusic(songsInfos.get(currentListItem).getId());
        // The song-name broadcast goes out after the new song starts, and the play state is
        // announced again after playMusic's own.
        sendBroadcast(new Intent("com.cyleto.rc.alubmsongname"));
        sendBroadcastToPlayUI(true);


    }

    /**
     * Ignores the play mode and steps back, wrapping at the start: with five songs, index 0
     * becomes 4. An unset -1 also wraps to the last song.
     */
    public void frontMusic() {
        oldPlayItem = currentListItem;
        currentListItem = currentListItem - 1;
        if (currentListItem < 0) {
            currentListItem = songsInfos.size() - 1;
        }
        playMusic(songsInfos.get(currentListItem).getId());
        sendBroadcast(new Intent("com.cyleto.rc.alubmsongname"));
        sendBroadcastToPlayUI(true);


    }

    /**
     * The broadcast always goes out, but the name event is posted only for a valid index.
     */
    public void getCurrentPlayName() {
        sendBroadcast(new Intent("com.cyleto.rc.alubmsongname"));
        // Guards against no song chosen (-1), an empty list or an index left past the end.
        if (currentListItem >= 0 && currentListItem < songsInfos.size()) {
            EventBus.getDefault().post(new EventMessage("UP_SONGE_FOR_PLAY", songsInfos.get(currentListItem).getName()));
        }



    }

    /**
     * 获取播放状态
     *
     * @return
     */

    public boolean isPlay() {
        return mPlayer.isPlaying();
    }

    /**
     * 获取当前歌曲的时长
     *
     * @return
     */

    public int getDuration() {
        return mPlayer.getDuration();
    }

    /**
     * 获取当前歌曲播放的时间
     *
     * @return
     */
    public int getCurrentTime() {
        // While paused, the stored time is returned, as last set by pausePlay, stopPlay, seekTo,
        // showMoveTime or setCurrentTime.
        if (mPlayer.isPlaying()) {
            return mPlayer.getCurrentPosition();
        } else {
            return currentTime;
        }
    }

    /**
     * 进度条改变播放时间
     *
     * @param msec
     */

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
        currentTime = msec;
    }

    /**
     * Changes only the reported position without seeking, so it shows through getCurrentTime only
     * while the player is not playing.
     */
    public void showMoveTime(int msec) {
        currentTime = msec;
    }

    /**
     * 暂停和继续播放
     */
    public void pausePlay() {
        // Works as a toggle: it keeps the position before pausing, and on resume it requests focus
        // again if it was lost.
        if (mPlayer.isPlaying()) {
            currentTime = mPlayer.getCurrentPosition();
            mPlayer.pause();

            sendBroadcastToPlayUI(false);
        } else {
            mPlayer.start();

            sendBroadcastToPlayUI(true);
            whetherRegistered();


        }

    }

    /**
     * 通知UI更新播放状态
     *
     * @param isplay
     */
    private void sendBroadcastToPlayUI(boolean isplay) {
        // Listeners read the state from the "isplay" boolean extra; EventBus subscribers get only
        // the event name and must ask the service.
        Intent intent = new Intent("com.cyleto.rc.NATIVEPLAY_STATE");
        intent.putExtra("isplay", isplay);
        if (isplay) {
            sendBroadcast(intent);
        } else {
            sendBroadcast(intent);
        }
        EventBus.getDefault().post(new EventMessage("NAV_PLAY_STATE"));
    }

    /**
     * Announces the player's actual state, without changing it.
     */
    public void getCurrentPlayStat() {

        sendBroadcastToPlayUI(mPlayer.isPlaying());
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public List<MP3Info> getmParseSongs() {
        return mParseSongs;
    }

    public void setmParseSongs(List<MP3Info> mParseSongs) {
        this.mParseSongs = mParseSongs;
    }


    /**
     * These three getters need a chosen, in-range index; with -1 the list lookup throws.
     */
    public String getSongUrl() {
        return songsInfos.get(currentListItem).getUrl();
    }

    public String getSongName() {
        return songsInfos.get(currentListItem).getName();
    }

    public String getSingerName() {
        return songsInfos.get(currentListItem).getSingerName();
    }

    private BroadcastReceiver isA2dpConn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {

                // The -1 default matches no profile state, so an intent without the extra is
                // ignored.
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);

                if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    // A2DP disconnect pauses and keeps the position; so does the custom
                    // disconnection action, so that pausePlay can start the player again.
                    mPlayer.pause();
                    // Sent only on a full A2DP disconnect, after the pause.
                    Intent intentFinish = new Intent("com.cyleto.rc.BLUETOOTHA2DPSTATE");
                    sendBroadcast(intentFinish);
                }
            }else if("com.cyleto.rc.BLUETOOTHDISCONNECTION".equals(action)){
                mPlayer.pause();
            }

        }
    };

    /**
     * 这个类用于返回次服务
     */
    public class CommBinder extends Binder {
        public MusicServic getService() {
            return MusicServic.this;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
        // Loads every song through MusicUtils.getAll and replaces the list; currentListItem is
        // left as it was, so it may now point past a shorter list.
        songsInfos = mParseSongs = MusicUtils.getAll(context);
    }

    public int getCurrentListItem() {
        return currentListItem;
    }

    /**
     * The value is not checked; nextMusic and frontMusic step and wrap from whatever index is set
     * here.
     */
    public void setCurrentListItem(int currentListItem) {
        this.currentListItem = currentListItem;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public List<MP3Info> getSongsInfos() {
        return songsInfos;
    }

    public void setSongsInfos(List<MP3Info> songsInfos) {
        this.songsInfos = songsInfos;
    }

    public void setmAlbumID(int mAlbumID) {
        this.mAlbumID = mAlbumID;
    }

    public int getOldPlayItem() {
        return oldPlayItem;
    }

    public void setOldPlayItem(int olditem) {
        oldPlayItem = olditem;
    }

    /**
     * Appends the id to the external audio content URI, so id 42 gives that URI ending in "/42".
     */
    public static Uri getMusicUriById(long songId) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);
    }

}
