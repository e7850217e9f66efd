/*
 * Applies FontTextView.appFont in its constructor, so radio buttons and text views share one
 * Typeface, loaded once and kept for the process.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button in the app's font, as FontTextView.
 */
public class FontRadioButton extends AppCompatRadioButton {

    public FontRadioButton(Context context) {
        this(context, null);
    }

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontTextView.appFont(context));
    }
}
