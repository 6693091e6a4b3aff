/*
 * A main-thread Handler that turns the page and reposts its own message on each tick. This forms a
 * timer that stops once the pager's last duration is zero or the pager has been garbage-collected.
 */
package com.zensavo.modnews.ui.newspager.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;

/**
 * Moves the pager to its next page (the first after the last) each time its delay ends, then
 * schedules the next move with the same delay while auto-scrolling is on.
 */
class AutoScrollingViewPagerHandler extends Handler {

    /**
     * Held weakly so pending delayed messages do not keep the pager alive; once it is collected,
     * messages are dropped.
     */
    private final WeakReference<AutoScrollingViewPager> mViewPager;

    AutoScrollingViewPagerHandler(WeakReference<AutoScrollingViewPager> viewPager) {
        // Bound to the main looper because setCurrentItem changes views.
        super(Looper.getMainLooper());
        mViewPager = viewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        AutoScrollingViewPager viewPager = mViewPager.get();
        // Messages with any other what value are ignored, as are all messages once the pager is
        // gone.
        if (msg.what != AutoScrollingViewPager.SCROLL_ANIMATION_PENDING || viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            // Wraps to the first page: with 4 pages, item 3 moves to (3 + 1) % 4 = 0. With 0 or 1
            // page nothing moves, but the timer keeps running.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
        // msg.obj must be an Integer number of seconds, or the cast throws; for example, 5 reposts
        // after 5000 ms.
        int seconds = (Integer) msg.obj;
        // Read on every tick, so setting it to 0 stops the loop after the current move.
        if (viewPager.mLastAutoScrollDuration > 0) {
            sendMessageDelayed(obtainMessage(AutoScrollingViewPager.SCROLL_ANIMATION_PENDING, seconds), seconds * 1000L);
        }
    }
}
