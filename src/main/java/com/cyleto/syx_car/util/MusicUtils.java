/*
 * Reads songs from the external audio media store and turns cursor rows into MP3Info objects. The
 * two query overloads wrap ContentResolver.query and can add a row limit, and getAllSongs builds
 * on them. getAll and getSongListForCursor work on cursors directly, and clearPlaylist deletes
 * through the resolver. Each list-building method walks its cursor row by row and copies the
 * title, artist and file path. getAll also keeps the id and album id, and getSongListForCursor
 * keeps the id and the all-songs index.
 */
package com.cyleto.syx_car.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.cyleto.syx_car.entity.MP3Info;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    private static List<MP3Info> playList = new ArrayList<>();
    public static ArrayList<String> al_playlist = new ArrayList<>();
    private static String[] mCols = {"_id", "name"};

    /**
     * Same as the limited overload with limit 0, so no row limit is added.
     */
    public static Cursor query(Context context, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder) {
        return query(context, uri, projection, selection, selectionArgs, sortOrder, 0);
    }


    public static Cursor query(Context context, Uri uri, String[] projection,
                               String selection, String[] selectionArgs,
                               String sortOrder, int limit) {
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            // A positive limit is sent as a "limit" query parameter, e.g. 20 appends limit=20 to
            // the URI; zero or a negative value leaves the URI unchanged.
            if (limit > 0) {
                uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
            // When the provider does not support the query, the result is null, the same as a
            // missing resolver, so callers must null-check.
            return null;
        }

    }


    /**
     * Returns the rows flagged IS_MUSIC=1 with title, artist and path set, or null when the query
     * gives no cursor or matches nothing.
     */
    public static ArrayList<MP3Info> getAllSongs(Context context) {//查询 本地全部歌曲
        Cursor c = query(context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATA
                },
                MediaStore.Audio.Media.IS_MUSIC + "=1", null, null);
        try {
            if (c != null && c.getCount() != 0) {
                int count = c.getCount();
                ArrayList<MP3Info> list = new ArrayList<MP3Info>() ;
                int _id = c.getColumnIndexOrThrow(
                        MediaStore.Audio.Media._ID);
                int _name = c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                int _singerName = c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                // Unlike the other columns, DATA is looked up with getColumnIndex, which returns
                // -1 instead of throwing when the column is absent.
                int _url = c.getColumnIndex(MediaStore.Audio.Media.DATA);
                for (int i = 0; i < count; i++) {
                    MP3Info mp3Info = new MP3Info();
                    // The cursor starts before the first row, so moving first on each pass visits
                    // rows 0 to count-1 once each.
                    c.moveToNext();
                    mp3Info.setName(c.getString(_name));
                    mp3Info.setSingerName(c.getString(_singerName));
                    mp3Info.setUrl(c.getString(_url));
                    list.add(mp3Info);

                }
                return list;
            }
        } finally {
            // This runs on both the list-return path and the fall-through path, so the cursor is
            // closed before either result is returned.
            if (c != null) {
                c.close();
                c = null;
            }
        }
        return null;
    }


    /**
     * Lists audio files larger than 2 MB (2*1024*1024 = 2097152 bytes), sorted by title. It drops
     * non-music entries and anything shorter than 5000 ms. Returns an empty list when nothing
     * matches or the provider gives no cursor.
     */
    public static  ArrayList<MP3Info> getAll(Context context) {
        // Unlike getAllSongs, this queries the resolver directly with a null projection, so every
        // column comes back and a missing DURATION, ALBUM_ID or IS_MUSIC column throws at lookup.
        ContentResolver mResolver = context.getContentResolver();
//分别是存储地址，跟列有关的数据项，搜索条件，搜索条件的project通配符，排序方式
        Cursor mCursor = mResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_size>?", new String[]{String.valueOf(2 * 1024 * 1024)}, MediaStore.Audio.Media.TITLE + " asc");
        ArrayList<MP3Info> songs = new ArrayList<>();
        if (mCursor == null) {
            return songs;
        }

        int _name = mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int _singerName = mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int _id = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        int _url = mCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int _duration = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
        int _albumId=mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
        int _is_music=mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC);
        //便利查找到的音频文件
        if (mCursor.getCount() == 0) {
            // An empty result has to return here, because the do-while below reads a row before it
            // first checks isAfterLast.
            mCursor.close();
            return songs;
        }

        mCursor.moveToFirst();
        do {
            MP3Info mp3Info =new MP3Info();
            String name = mCursor.getString(_name);
            mp3Info.setName(name);
            Log.e("TAG", "getAll: "+mp3Info.getName() );
            long duration =mCursor.getLong(_duration);
            long is_music =mCursor.getLong(_is_music);
            // Either condition skips the row, e.g. a 4200 ms clip, or a long track whose IS_MUSIC
            // is 0.
            if (duration < 5000||(is_music==0)) { // 5000ms以下的删除
                //过滤掉小于5秒的音频
                mCursor.moveToNext();
                // In a do-while, continue jumps to the isAfterLast test, so the moveToNext just
                // above is what keeps the loop advancing.
                continue;
            }

            // The id passes through a string into an int, so an id above Integer.MAX_VALUE throws
            // NumberFormatException.
            mp3Info.setId(Integer.parseInt(mCursor.getLong(_id)+""));
            String naem2 = mCursor.getString(_name);
            String singerName = mCursor.getString(_singerName);
            String url = mCursor.getString(_url);
            long AlbumId= mCursor.getLong(_albumId);
            mp3Info.setName(naem2);
            mp3Info.setSingerName(singerName);
            mp3Info.setUrl(url);
            mp3Info.setPictureID(AlbumId);
            songs.add(mp3Info);
            mCursor.moveToNext();
        } while (!mCursor.isAfterLast());
        mCursor.close();
        return songs;
    }



    /**
     * Maps a playlist-members cursor to songs, storing AUDIO_ID as the all-songs index (a plain
     * media cursor, which has no AUDIO_ID, stores the song's own id). A null cursor gives null.
     */
    public static ArrayList<MP3Info> getSongListForCursor(Context context,Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        int len = cursor.getCount();
        long[] list = new long[len];
        // This moves to row 0; for an empty cursor the loop below runs zero times and an empty
        // list is returned.
        cursor.moveToFirst();
        int colidx = -1;
        int _idx = -1;
        int _nameIdx=-1;
        int  _singerNameIdx=-1;
        int _urlIdx=-1;
        // If AUDIO_ID is missing, the throw skips the remaining lookups, so the catch resolves
        // every column again and points the index column at _ID.
        try {
            colidx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
            _idx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            _nameIdx  = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
            _singerNameIdx  = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);
            _urlIdx  = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
        } catch (IllegalArgumentException ex) {
            colidx = _idx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            _nameIdx  = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
            _singerNameIdx  = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);
            _urlIdx  = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
        }
             ArrayList<MP3Info> songList =new ArrayList<>();
        songList.clear();
        for (int i = 0; i < len; i++) {
            long id=cursor.getLong(_idx);
            long allSongIndex=cursor.getLong(colidx);
            String url=cursor.getString(_urlIdx);
            String name=cursor.getString(_nameIdx);
            String mSingerName=cursor.getString(_singerNameIdx);
            MP3Info songInfo = new MP3Info();
            // Same string-to-int conversion as in getAll: an id above Integer.MAX_VALUE throws.
            songInfo.setId( Integer.parseInt(id +""));
            songInfo.setName( name);
            songInfo.setSingerName( mSingerName);
            songInfo.setAllSongIndex(allSongIndex);
            songInfo.setUrl(url);
            songList.add(songInfo);
            cursor.moveToNext();
        }
        return songList;
    }



    /**
     * A null selection deletes every member row of the given playlist on the external volume.
     */
    public static void  clearPlaylist(Context context,long playlistId){
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        context.getContentResolver().delete(uri, null, null);
    }
}
