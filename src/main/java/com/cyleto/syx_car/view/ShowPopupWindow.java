/*
 * Static helpers that build a PopupWindow around a caller's view, size it from the default
 * display, and show it at once. Each makes the popup touchable, outside-touchable and focusable,
 * and returns it so the caller can dismiss it later.
 */
package com.cyleto.syx_car.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyleto.syx_car.R;

/**
 * 弹出页面
 */

public class ShowPopupWindow {
    public static PopupWindow showPopupWindow(Activity activity, ViewGroup view) {
        //获取屏幕宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        int with = d.getWidth();
        // Full screen width and a quarter of the screen height: a display 1920 px high gives 480.
        int height = (int) (d.getHeight() * 0.25F);
 
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.FILL_PARENT));
 
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(with);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // This white colour drawable replaces the transparent one set above, so the popup shows
        // white and enters with the AnimBottom style.
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
 
        return popupWindow;
 
    }
 
    public static PopupWindow showPopupWindow(Activity activity, ViewGroup sview, TextView view) {
        //获取屏幕宽
        Display d = activity.getWindowManager().getDefaultDisplay();
        int with = d.getWidth();
 
        sview.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
 
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(with);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popupWindow.setContentView(sview);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
 
        view.getLeft();
        // ypos is the anchor's bottom plus one and a half of its height, e.g. bottom 300 and
        // height 40 give 300 + 40 + 20 = 360; getBottom is relative to the anchor's parent.
        int ypos = view.getBottom() + view.getHeight() + (int) (view.getHeight() * 0.5F);
        popupWindow.setFocusable(true);
        // NO_GRAVITY places the popup at x 0 and ypos measured from the top left.
        popupWindow.showAtLocation(sview, Gravity.NO_GRAVITY, 0, ypos);
        return popupWindow;
 
    }

    public static PopupWindow showVolumePopupWindowFM(Activity activity, ViewGroup view, Context context, int height, int where) {
        //获取屏幕宽
        Display d = activity.getWindowManager().getDefaultDisplay();
        // 80 percent of the display width, truncated: 1080 gives 864.
        int with = (int) (d.getWidth() * 0.80);

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Built from context; the activity supplies only the display size and the window to show
        // on.
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(with);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Both centre flags are always added to the caller's gravity. The y offset is three times
        // the height argument, so 50 gives 150 px. The screen's window gives the popup its token
        // (the content view is not in a window yet, and context need not be the screen).
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), where | Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, (int) (height * 3.0F));
        return popupWindow;

    }
}
