/*
 * Wraps one reused Toast, so each show call changes the text, duration and, for some overloads,
 * the position of that same toast instead of creating a new one. Messages come either as text or
 * as a resource id resolved through the stored Context.
 */
package com.cyleto.syx_car.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    private Context mContext;
    private Toast mToast;
    public CustomToast(Context context) {
        mContext = context;
        // Every show call overwrites the initial LONG duration and empty text.
        mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    }

    public void show(int resId) {
        show(mContext.getText(resId), Toast.LENGTH_SHORT);
    }

    public void show(int resId, int duration) {
        show(mContext.getText(resId), duration);
    }

    /**
     * Gravity is not reset here, so a position set by an earlier gravity overload stays in effect.
     */
    public void show(CharSequence s, int duration) {
        mToast.setDuration(duration);
        mToast.setText(s);
        mToast.show();
    }

    public void show(CharSequence s, int duration, int gravity) {
        mToast.setDuration(duration);
        mToast.setText(s);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    public void show(CharSequence s, int duration, int gravity, int  offsetX, int offsetY) {
        mToast.setDuration(duration);
        mToast.setText(s);
        mToast.setGravity(gravity, offsetX, offsetY);
        mToast.show();
    }

    public void show(int resId, int duration, int gravity, int  offsetX, int offsetY) {
        mToast.setDuration(duration);
        mToast.setText(mContext.getText(resId));
        mToast.setGravity(gravity, offsetX, offsetY);
        mToast.show();
    }

    public void show(int resId, int  duration, int gravity) {
        show(mContext.getText(resId), duration, gravity);
    }

    public void cancel() {
        mToast.cancel();
    }
}
