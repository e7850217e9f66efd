/*
 * An image view that works as a push button. A press on a non-zero pixel of the normal picture
 * shows the pressed picture. Any release or cancel restores the normal picture, and a release on
 * the picture reports a click to an OnCustomTouch listener. With long press enabled, holding for
 * 1600 ms posts Handler message 0, which starts a Timer that calls longPress at a fixed period
 * until the gesture ends. setOnCostomTouch supplies the listener, the period, the tag and the
 * long-press flag, and isInView records the view size and the hit-test picture at the first touch.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyleto.syx_car.R;

import java.util.Timer;
import java.util.TimerTask;

public class MenuViewItem extends AppCompatImageView {
    /**
     * Stays -1 until the first hit test, which fixes both values for the life of the view.
     */
    private int width = -1;//图标宽度
    private int height = -1;//图标高度
    private boolean isLong = false;
    private OnCustomTouch listen;
    private String tag;
    private int longPressSpec;
    private Timer timer;
    /**
     * Time of the DOWN that posted the long-press message; it is reset to -1 on release.
     */
    private long count = -1;
    /**
     * bitmap is the hit-test picture, copied from normalBitmap once at the first touch.
     */
    private Bitmap pressBitmap, normalBitmap, bitmap;
    private boolean isPress = false;

    public MenuViewItem(Context context) {
        super(context);
    }

    public MenuViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.press_img);
        pressBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(R.styleable.press_img_pressImage, 0));
        normalBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(R.styleable.press_img_normalImage, 0));
        typedArray.recycle();
        // With no decodable normal picture, the layout's own image stays in place.
        if (normalBitmap != null) {
            setImageBitmap(normalBitmap);

        }

    }

    public MenuViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        // No pictures are loaded here. setNormalBitmap must run before the first touch, or hit
        // testing refuses every touch.
        super(context, attrs, defStyleAttr);
    }

    public void setPressBitmap(Bitmap pressBitmap) {
        this.pressBitmap = pressBitmap;
    }

    public void setNormalBitmap(Bitmap normalBitmap) {
        this.normalBitmap = normalBitmap;
        setImageBitmap(normalBitmap);
    }

    public void beClick() {
        // Reports a click with the tag without any touch or picture change.
        if (listen != null)
            listen.click(tag);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // isPress is set before the hit test, so a refused press also sets it.
                isPress = true;
                if (listen != null)
                    listen.perVibrator();//按下振动一下
                // A refused DOWN gets no more events of that gesture, so the pressed picture and
                // the long press never start.
                if (!isInView(event.getX(), event.getY()))//判断是否按在可见区域
                    return false;
                if (pressBitmap != null)
                    setImageBitmap(pressBitmap);
                // count is set only when a message is posted, keeping the time of the first DOWN.
                if (!mHandler.hasMessages(0)){
                    mHandler.sendEmptyMessageDelayed(0,1600);//按住1600毫秒后开始长按
                    count = System.currentTimeMillis();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by the parent (e.g. a scroll) ends below as a release off
                // the picture does.
            case MotionEvent.ACTION_UP:
                // CANCEL falls through to here.
                isPress = false;
                // The normal picture is restored and the long press (the pending 1600 ms start and
                // the repeating timer) ends before the hit test, so a release outside still
                // un-presses the view.
                setImageBitmap(normalBitmap);
                mHandler.removeMessages(0);
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                // A cancel or an off-picture release stops here, after the view has already been
                // un-pressed.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || !isInView(event.getX(), event.getY()))//判断是否按在可见区域
                    return false;
                // For example, a release 1200 ms after DOWN counts as a click.
                if (System.currentTimeMillis() - count <= 1500) {//1500毫秒内松开算单击
                    if (listen != null)
                        listen.click(tag);
                } else {
                    // Past 1500 ms a click is sent only when long press is off, since longPress
                    // calls have taken its place.
                    if (!isLong)
                        if (listen != null)
                            listen.click(tag);
                }
                // Resetting count leaves no stale time for the next gesture.
                count = -1;
                return true;

        }
        return true;
    }

    public void setOnCostomTouch(OnCustomTouch listen, int time, String msg, boolean isLong) {
        // A null listener is swapped for a no-op, so every callback has a target. time is the
        // repeat period in ms, and msg is the tag passed back.
        if (listen == null)
            listen = new OnCustomTouch() {
                @Override
                public void perVibrator() {

                }

                @Override
                public void click(String msg) {

                }

                @Override
                public void longPress(String msg) {

                }

            };
        this.listen = listen;
        this.isLong = isLong;
        this.longPressSpec = time;
        this.tag = msg;
    }


    /**
     * With no Looper given, the Handler runs on the Looper of the thread that creates the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // With long press off, the message only ends the wait; no timer starts.
                    if (!isLong)//当item为按下一次有效时去掉长按功能
                        break;
                    if (timer == null)
                        timer = new Timer();
                    // With zero delay, longPress runs at 1600 ms and then every longPressSpec ms
                    // on the Timer thread. Timer rejects a period of zero or less.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            listen.longPress(tag);
                        }
                    }, 0, longPressSpec);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 解决透明图片不可操作区域无法收到点击事件的问题
     * 如果坐标落在透明区域不拦截事件
     */
    private boolean isInView(float x, float y) {
        // Size and picture are fixed at the first touch, once layout has run.
        if (width == -1 || height == -1) {
            bitmap = normalBitmap;
            width = this.getWidth();//控件的宽
            height = this.getHeight();//控件的高
        }
        if (bitmap != null) {
            // 获取点击的范围，找到bitmap中对应区域，然后对bitmap中对应坐标进行比较，如果对应点的颜色不为透明则进行相应的响应
            if ((x < 0) || (y < 0) || (x >= width) || (y >= height)) {
                return false;
            }

            // Integer division centres the picture. For example, a 200-wide view and a 120-wide
            // picture give left 40 and right 160.
            int bm2Left = (width / 2) - (bitmap.getWidth() / 2);//求出图片在竖直平分线左边距离
            int bm2Top = (height / 2) - (bitmap.getHeight() / 2);//求出图片在水平平分线上边距离
            int bm2Right = (width / 2) + (bitmap.getWidth() / 2);//求出图片在竖直平分线右边距离
            int bm2Bottom = (height / 2) + (bitmap.getHeight() / 2);//求出图片在水平平分线下边距离

            // Points on the picture's edges are refused, as are those outside.
            if ((x <= bm2Left) || (x >= bm2Right) || (y <= bm2Top)
                    || (y >= bm2Bottom)) {
                return false;
            }

            // The view coordinate is taken into the centred bitmap, and a pixel value of exactly
            // 0 is rejected.
            int mx = (int) (x - bm2Left);
            int my = (int) (y - bm2Top);

            int color = bitmap.getPixel(mx, my);
            return color != 0;
        }
        return false;
    }

    /**
     * Callbacks the menu views send. perVibrator comes on every DOWN, before the hit test. click
     * carries the tag on a qualifying release or on beClick. longPress carries the tag and is
     * called from the Timer thread.
     */
    public interface OnCustomTouch {
        public void longPress(String msg);

        public void click(String msg);

        public void perVibrator();
    }
}
