/*
 * A ViewPager whose swiping can be switched off with setNoscroll, and whose page changes are never
 * animated.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerNoScoroll extends ViewPager {
    private boolean noscroll = false;


    public ViewPagerNoScoroll(Context context) {
        super(context);
    }

    public ViewPagerNoScoroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isNoscroll() {
        return noscroll;
    }

    public void setNoscroll(boolean noscroll) {
        this.noscroll = noscroll;
    }


// 使viewpager禁止滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent stops swipes from moving pages while touches
        // still reach the child views.
        if(noscroll)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    if(noscroll)
            return false;
    return super.onTouchEvent(event);
    }

    /**
     * Ignores smoothScroll, so callers asking for animation still get an immediate switch.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        //false 禁用平滑滚动时的过渡效果
        super.setCurrentItem(item,false);
    }

    public void setCurrentItem(int item){
        super.setCurrentItem(item,false);
    }
    public void scrollTo(int x, int y) { super.scrollTo(x, y); }
}
