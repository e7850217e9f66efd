/*
 * Stand-in for android-gif-drawable's native decoder (libpl_droidsonroids_gif), which can't load in
 * Robolectric's JVM: a Robolectric shadow of pl.droidsonroids.gif.GifInfoHandle that decodes the GIF's
 * first frame through Android's BitmapFactory and renders it as a still picture. The real library stays
 * the app's dependency; robolectric.properties registers this shadow for the tests and the start.
 */
package com.cyleto.stubs;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @RealObject
    private Object realHandle;
    private Bitmap frame;

    @Implementation
    protected static void __staticInitializer__() {
        // The real initializer loads the native library.
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        try (InputStream in = afd.createInputStream()) {
            frame = BitmapFactory.decodeStream(in);
        }
        if (frame == null) {
            throw new IOException("not a GIF");
        }
        ReflectionHelpers.setField(realHandle, "gifInfoPtr", 1L);
    }

    @Implementation
    protected int getWidth() {
        return frame.getWidth();
    }

    @Implementation
    protected int getHeight() {
        return frame.getHeight();
    }

    @Implementation
    protected int getNumberOfFrames() {
        return 1;
    }

    @Implementation
    protected long renderFrame(Bitmap buffer) {
        new Canvas(buffer).drawBitmap(frame, 0, 0, null);
        return -1;
    }
}
