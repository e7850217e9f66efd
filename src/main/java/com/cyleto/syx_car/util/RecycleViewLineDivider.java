/*
 * Draws a divider drawable between RecyclerView items: horizontal lines under each child in a
 * vertical list, or vertical lines to the right of each child in a horizontal list. getItemOffsets
 * reserves a gap of the drawable's intrinsic height or width after every item, and onDraw paints
 * the drawable at the child's edge plus margin. Both therefore depend on the same orientation and
 * drawable size.
 */
package com.cyleto.syx_car.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.syx_car.R;

public class RecycleViewLineDivider extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    public static final int HORIZONTAL_LIST = 0;//表示水平布局
    public static final int VERTICAL_LIST = 1;//表示垂直布局
    private static final int[] ATTRS = {
            android.R.attr.listDivider
    };
    private int mOrientation;

    /**
     * Uses the music_lindrvidre mipmap as the divider; the other constructor takes any drawable
     * resource instead.
     */
    public RecycleViewLineDivider(Context context, int orientation) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        mDivider = context.getResources().getDrawable(R.mipmap.music_lindrvidre);
        setOrientation(orientation);
        ta.recycle();
    }

    public RecycleViewLineDivider(Context context, int orientation,int drawableResId) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        mDivider =  context.getResources().getDrawable(drawableResId);
        setOrientation(orientation);
        ta.recycle();
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted, so any other int fails here instead of falling into the
        // horizontal branch of onDraw.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation"); //如果传入的既不是水平布局也不是垂直布局，则手动抛出一个异常
        }
        mOrientation = orientation;
    }

    /**
     * These older callbacks are still reached because the newer State-taking ItemDecoration
     * overloads call them by default. Drawing in onDraw places the dividers beneath the item
     * content.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //绘制垂直方向的分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the list's inner width, between the left and right padding.
        final int left = parent.getPaddingLeft();//获取分割线的左侧位置
        final int right = parent.getWidth() - parent.getPaddingRight();//获取分割线的右侧位置
        final int childCount = parent.getChildCount();//获取RecyclerView的孩子节点个数
        for (int i = 0; i < childCount; i++) {//对孩子节点进行分割线渲染
            final View child = parent.getChildAt(i);//获取孩子节点
            final RecyclerView v = new RecyclerView(parent.getContext());//不知道干啥用的
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();//获得孩子节点在RecyclerView中的布局参数
            // The margin is added so the line sits past the child's full footprint, e.g. bottom
            // 120, margin 4 and a 2px drawable give bounds from 124 to 126.
            final int top = child.getBottom() + params.bottomMargin;//获得这个分割线的顶部位置，即孩子节点的下方
            final int bottom = top + mDivider.getIntrinsicHeight();//获得这个分割线的底部位置
            mDivider.setBounds(left, top, right, bottom);//把这个四个参数传给分割线，这样系统就会绘制上去了
            mDivider.draw(c);//画分割线
        }
    }

    //绘制水平方向的分割线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();//获取分割线的上部位置
        final int bottom = parent.getHeight() - parent.getPaddingBottom();//获取分割线的低部位置
        final int childCount = parent.getChildCount();//获取RecyclerView的孩子节点个数
        for (int i = 0; i < childCount; i++) {//对于每一个孩子节点都选择渲染一条分割线
            final View child = parent.getChildAt(i);//获取孩子节点
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();//获取孩子节点在RecyclerView中的布局参数
            // This mirrors the vertical case turned sideways: the right edge plus the right
            // margin, then the intrinsic width.
            final int left = child.getRight() + params.rightMargin;//这个分割线的左边位置
            final int right = left + mDivider.getIntrinsicWidth();//这个分割线的右边位置
            mDivider.setBounds(left, top, right, bottom);//把这个四个参数传给分割线，这样系统就会绘制上去了
            mDivider.draw(c);//画分割线
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Space is reserved only on the bottom or right edge, matching the side where the draw
            // methods paint.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
