/*
 * Picasso transformation that crops the centred square of a bitmap and paints it as a circle,
 * leaving the corners transparent.
 */
package com.cyleto.syx_car.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public  class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(final Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square, e.g. a 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        Canvas mCanvas = new Canvas(squaredBitmap);
        Paint mPaint = new Paint();
        BitmapShader mBitmapShader = new BitmapShader(source, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The shader is shifted so that source column x and row y land at canvas 0; when both
        // offsets are zero the matrix is left unset.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            mBitmapShader.setLocalMatrix(matrix);
        }
        mPaint.setShader(mBitmapShader);
        mPaint.setAntiAlias(true);
        float r = size / 2f;
        //防止出现锯齿
        mCanvas.setDrawFilter(pfd);
        mCanvas.drawCircle(r, r, r, mPaint);
        // Picasso expects the source to be recycled once a different bitmap is returned.
        source.recycle();
        return squaredBitmap;
    }

    @Override
    public String key() {
        // The key is a constant, so every instance shares one cache entry per image.
        return "CropCircleTransformation()";
    }
}
