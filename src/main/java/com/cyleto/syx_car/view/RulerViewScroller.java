/*
 * Turns touch events and a Scroller into onScroll steps for a ruler. Drag distances go straight to
 * onScroll. A fling or a call to scroll starts the Scroller, and a main-looper Handler then polls
 * it every 16 ms, sending each change as onScroll. A finished MESSAGE_SCROLL run, or a finger up
 * without a fling, calls justify. When the MESSAGE_JUSTIFY run that follows ends, onFinished
 * fires, and onStarted and onFinished alternate through isScrollingPerformed.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Scroller of RulerView: a drag scrolls by the finger's movement, a fling keeps scrolling and slows
 * down; when the motion stops the ruler is asked to justify (snap to a tick), and once that scroll
 * ends it is told that scrolling finished.
 */
public class RulerViewScroller {

    public interface ScrollingListener {
        /** distance > 0 when the content moves right (the finger moves right). */
        void onScroll(int distance);

        void onStarted();

        void onFinished();

        void onJustify();
    }

    /**
     * Used when scroll is given time 0.
     */
    private static final int SCROLLING_DURATION = 400;
    /**
     * Delay between polls, roughly 60 frames per second.
     */
    private static final int FRAME_DELAY = 16;
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollX;
    private float lastTouchedX;
    private boolean isScrollingPerformed;

    public RulerViewScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The scroller runs against the finger; the handler turns it back (lastX - currX).
                lastScrollX = 0;
                scroller.fling(0, 0, (int) -velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
                setNextMessage(MESSAGE_SCROLL);
                return true;
            }
        });
        // With long press on, a finger held still past the timeout would make the detector skip
        // onFling at the up event.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Scrolls the content by -distance over time ms (0 for the default duration).
     */
    public void scroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollX = 0;
        // For example, scroll(120, 0) moves the Scroller from 0 to 120 over 400 ms. The handler
        // sends lastX - currX, so onScroll receives -120 in total.
        scroller.startScroll(0, 0, distance, 0, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedX = event.getX();
                // A new touch stops any fling or snap and drops queued frames, so the content
                // stays under the finger.
                scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to int, and lastTouchedX advances by the same int, so fractions carry
                // over. At 0.6 px per event, the first move sends nothing and the second sends 1,
                // leaving 0.2 pending.
                int distance = (int) (event.getX() - lastTouchedX);
                if (distance != 0) {
                    startScrolling();
                    listener.onScroll(distance);
                    lastTouchedX += distance;
                }
                break;
        }
        // On the up event the detector returns true when onFling handled it, so justify runs only
        // when the finger lifts without a fling.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Main looper, so every listener call from the frame loop lands on the UI thread.
     */
    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            // For example, currX going from 30 to 55 gives delta -25, so the content moves 25 px
            // left.
            int delta = lastScrollX - currX;
            lastScrollX = currX;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            // Reaching the final x ends the run at once, rather than polling out the remaining
            // time with no movement.
            if (currX == scroller.getFinalX()) {
                scroller.forceFinished(true);
            }
            // An ended MESSAGE_SCROLL run leads to justify, and an ended MESSAGE_JUSTIFY run leads
            // to onFinished. So each motion ends with one snap and then one finish.
            if (!scroller.isFinished()) {
                sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
            } else if (msg.what == MESSAGE_SCROLL) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    /**
     * Clearing first keeps at most one frame loop alive, whichever message it carries.
     */
    private void setNextMessage(int message) {
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    private void justify() {
        listener.onJustify();
        // onJustify runs first. If it calls scroll, the MESSAGE_SCROLL it queues is replaced here,
        // so the snap is polled as a justify run and ends in finishScrolling instead of another
        // justify.
        setNextMessage(MESSAGE_JUSTIFY);
    }

    private void startScrolling() {
        // Repeated starts during one motion call onStarted only once.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onStarted();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onFinished();
            isScrollingPerformed = false;
        }
    }
}
