/*
 * Each constructor applies a Typeface that appFont creates on first use from the asset and keeps
 * in a static field, shared with FontRadioButton.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view in the app's font (assets/fonts).
 */
public class FontTextView extends AppCompatTextView {

    private static Typeface appFont;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(appFont(context));
    }

    /**
     * The asset is read only on the first call. Later calls return the cached Typeface whatever
     * context they pass.
     */
    static Typeface appFont(Context context) {
        if (appFont == null) {
            appFont = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansCondensed.ttf");
        }
        return appFont;
    }
}
