/*
 * Grid layout manager whose vertical scrolling a caller can switch off; the flag starts true.
 */
package com.cyleto.syx_car.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager whose vertical scrolling can be turned off.
 */
public class StyleGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public StyleGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag can only narrow: with it true, the grid scrolls exactly when GridLayoutManager
        // would.
        return isScrollEnabled && super.canScrollVertically();
    }
}
