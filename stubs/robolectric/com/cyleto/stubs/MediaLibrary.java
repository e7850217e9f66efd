/*
 * Stand-in for the phone's media library (Android's MediaStore provider, a part of the host, not
 * rebuilt) under Robolectric: the provider of authority "media" holds the songs that a run gives it
 * in a table of MediaStore's audio columns, answers queries of content://media/external/audio/media
 * with them (none without READ_MEDIA_AUDIO, as on Android 13 and later), opens a song's file for
 * MediaPlayer and a song's album art at content://media/external/audio/albumart/<album id>.
 * Robolectric's MediaPlayer knows each song's length through the file it is given.
 */
package com.cyleto.stubs;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MediaLibrary extends ContentProvider {
    private final Map<Long, byte[]> art = new HashMap<>();
    /** The songs' files opened for a player, by their descriptor. */
    private final Map<FileDescriptor, Long> opened = new HashMap<>();

    /** Puts an empty library on Robolectric's ContentResolver and MediaPlayer. */
    public static MediaLibrary install() {
        MediaLibrary library = Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        DataSource.setFileDescriptorTransform((fd, offset) -> library.opened.containsKey(fd) ? "song " + library.opened.get(fd) : fd + "" + offset);
        return library;
    }

    /** The table of songs, opened for one use. */
    private SQLiteDatabase open() {
        return getContext().openOrCreateDatabase("media.db", Context.MODE_PRIVATE, null);
    }

    @Override
    public boolean onCreate() {
        try (SQLiteDatabase db = open()) {
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album_id INTEGER,"
                    + " _data TEXT, _size INTEGER, duration INTEGER, is_music INTEGER)");
        }
        return true;
    }

    /**
     * A song of this length (ms) as a 128 kbit/s file, in an album of its own whose art is these
     * image bytes (or none, null); returns its id.
     */
    public long add(String title, String artist, int durationMs, byte[] albumArt) {
        try (SQLiteDatabase db = open()) {
            long id = DatabaseUtils.queryNumEntries(db, "audio") + 1;
            ContentValues song = new ContentValues();
            song.put("_id", id);
            song.put("title", title);
            song.put("artist", artist);
            song.put("album_id", id);
            song.put("_data", "/storage/emulated/0/Music/" + title + ".mp3");
            song.put("_size", durationMs * 16L);
            song.put("duration", durationMs);
            song.put("is_music", 1);
            db.insert("audio", null, song);
            if (albumArt != null) {
                art.put(id, albumArt);
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song " + id), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            return id;
        }
    }

    /** The rows are copied out, as a provider in another process hands them over. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean allowed = getContext().checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
        try (SQLiteDatabase db = open();
             Cursor songs = db.query("audio", projection, allowed ? selection : "0", allowed ? selectionArgs : null, null, null, sortOrder)) {
            MatrixCursor copy = new MatrixCursor(songs.getColumnNames());
            while (songs.moveToNext()) {
                Object[] row = new Object[songs.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = songs.getString(i);
                }
                copy.addRow(row);
            }
            return copy;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = Long.parseLong(uri.getLastPathSegment());
        boolean isArt = uri.getPathSegments().contains("albumart");
        if (isArt ? !art.containsKey(id) : !uri.getPath().startsWith("/external/audio/media/")) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            File file = File.createTempFile("media", null);
            file.deleteOnExit();
            Files.write(file.toPath(), isArt ? art.get(id) : new byte[0]);
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            opened.put(pfd.getFileDescriptor(), id);
            return pfd;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
