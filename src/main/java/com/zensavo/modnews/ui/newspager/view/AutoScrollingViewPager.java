/*
 * A right-to-left aware ViewPager that schedules auto-scroll messages on a timer and turns short
 * taps into click callbacks. The timer is a delayed handler message that carries the interval in
 * seconds; startAutoScrolling sets that interval. The touch listener pauses the timer on down and
 * move and re-arms it on up or cancel. The handler receives the pager only through a
 * WeakReference. Clicks are detected inside the touch listener, because setOnClickListener only
 * stores the listener.
 */
package com.zensavo.modnews.ui.newspager.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import java.lang.ref.WeakReference;

public class AutoScrollingViewPager extends RtlViewPager implements View.OnTouchListener {

    private final Handler mHandler;
    private View.OnClickListener mOnClickListener;
    /**
     * This is the only message code used, so removeMessages and hasMessages with it cover every
     * pending scroll.
     */
    static final int SCROLL_ANIMATION_PENDING = 0;

    private float startY;
    private float oldX = 0;
    private boolean shouldClickOnActionUp;
    private float startX;

    /**
     * mAutoScrollDuration is the requested interval in seconds, and mLastAutoScrollDuration is the
     * interval of the message now pending, or 0 when paused. When the two differ, the message is
     * posted again.
     */
    int mAutoScrollDuration;
    int mLastAutoScrollDuration;

    public AutoScrollingViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new AutoScrollingViewPagerHandler(new WeakReference<>(this));
        setOnTouchListener(this);
        requestDisallowInterceptTouchEvent(true);
    }

    public void startAutoScrolling(int seconds) {
        mAutoScrollDuration = seconds;
        invalidateScrolling();
    }

    /**
     * Posts again only when the interval changed or nothing is pending, so repeated calls with the
     * same interval do not push back a running timer. For example, after startAutoScrolling(5) a
     * message is due in 5000 ms, and a second call 2 s later leaves it due in 3 s. A zero or
     * negative interval cancels instead.
     */
    private void invalidateScrolling() {
        if (mAutoScrollDuration > 0) {
            if (mLastAutoScrollDuration != mAutoScrollDuration || !mHandler.hasMessages(SCROLL_ANIMATION_PENDING)) {
                mHandler.removeMessages(SCROLL_ANIMATION_PENDING);
                mLastAutoScrollDuration = mAutoScrollDuration;
                // The message carries the interval as its obj, boxed as an Integer.
                Message message = mHandler.obtainMessage(SCROLL_ANIMATION_PENDING, mLastAutoScrollDuration);
                mHandler.sendMessageDelayed(message, mAutoScrollDuration * 1000); // Convert seconds to ms.
            }
        } else {
            mLastAutoScrollDuration = 0;
            mHandler.removeMessages(SCROLL_ANIMATION_PENDING);
        }
    }

    public void pauseAutoScrolling() {
        // Zeroing the last interval makes the next restart count as a change, so it always posts a
        // fresh delay of the full length.
        mLastAutoScrollDuration = 0;
        mHandler.removeMessages(SCROLL_ANIMATION_PENDING);
    }

    public void restartAutoScrolling() {
        invalidateScrolling();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                shouldClickOnActionUp = true;
                startX = event.getX();
                startY = event.getY();
                oldX = event.getX();
                pauseAutoScrolling();
                break;

            case MotionEvent.ACTION_MOVE:
                // Travel over 10 px on either axis marks the gesture as a drag, and every move
                // keeps the timer paused while the finger is down.
                if ((shouldClickOnActionUp && Math.abs(startX - event.getX()) > 10)
                        || Math.abs(startY - event.getY()) > 10) {
                    shouldClickOnActionUp = false;
                }
                pauseAutoScrolling();
                return false;

            case MotionEvent.ACTION_UP:
                final float x = event.getX();
                // The click test uses only horizontal travel since the down event. Going from x
                // 100 to 103 gives 3, which is under 5, so onClick fires; going to 110 gives 10
                // and no click.
                float oldDistance = Math.abs(oldX - x);

                if (oldDistance < 5 && mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                oldX = 0;
                // fall through

            case MotionEvent.ACTION_CANCEL:
                if (shouldClickOnActionUp) {
                    shouldClickOnActionUp = false;
                }
                // Up and cancel both re-arm the timer, so auto-scroll resumes after any finished
                // or aborted touch.
                restartAutoScrolling();
                break;

            default:
                break;
        }
        // Returning false leaves the event to the pager's own handling, so swipes still change
        // pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
