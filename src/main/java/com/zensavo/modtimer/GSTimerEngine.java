/*
 * Keeps no count of its own: state, count and timestamp live in the shared TimerObject, and
 * getCount derives the live value from the time since the timestamp. start, pause and stop move
 * between states, halt freezes the derived count back into the object, and tick reschedules itself
 * each second until a count-down reaches zero. Every change goes to the listener, which the
 * manager uses to save and to tell clients.
 */
package com.zensavo.modtimer;

import android.os.Handler;
import android.os.Looper;

import com.zensavo.modtimer.interfaces.GSTimerInterface;

import java.util.UUID;

/**
 * Runs one timer: a count-down or a chronometer whose state lives in a
 * {@link GSTimerObjectPref.TimerObject}. While running it ticks every second on the main thread;
 * a count-down with a notification arms its alarm for the time left.
 */
public class GSTimerEngine {

    public enum TYPE {
        COUNTDOWNTIMER,
        CHRONOMETER
    }

    public enum STATE {
        RUNNING,
        PAUSE,
        STOP
    }

    private static final long TICK_PERIOD = 1000;

    private final UUID mId;
    private final GSTimerObjectPref.TimerObject mTimer;
    private final GSTimerNotification mNotification;
    private final GSTimerInterface mListener;
    /**
     * Bound to the main looper, so ticks and the listener calls made from them run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;

    GSTimerEngine(UUID id, GSTimerObjectPref.TimerObject timer, GSTimerNotification notification, GSTimerInterface listener) {
        mId = id;
        mTimer = timer;
        mNotification = notification;
        mListener = listener;
    }

    GSTimerObjectPref.TimerObject getTimer() {
        return mTimer;
    }

    public STATE getState() {
        return mTimer.getState();
    }

    /**
     * @return the milliseconds left of a count-down, or those elapsed on a chronometer
     */
    public long getCount() {
        if (mTimer.getState() != STATE.RUNNING) {
            return mTimer.getCurrentCount();
        }
        // A running count-down of 60000 stamped 15000 ms ago gives 45000, and a chronometer at
        // 10000 gives 25000. The floor keeps an overdue count-down at 0.
        long elapsed = System.currentTimeMillis() - mTimer.getCreationTimestamp();
        if (mTimer.getType() == TYPE.COUNTDOWNTIMER) {
            return Math.max(0, mTimer.getCurrentCount() - elapsed);
        }
        return mTimer.getCurrentCount() + elapsed;
    }

    void start() {
        if (mTimer.getState() == STATE.RUNNING) {
            return;
        }
        // The timestamp and state must be set before scheduleNotification, since it reads
        // getCount, which derives from the timestamp only while running. Starting from STOP takes
        // up the kept count, so a count-down stopped at 0 ends on its first tick.
        mTimer.setCreationTimestamp(System.currentTimeMillis());
        mTimer.setState(STATE.RUNNING);
        scheduleNotification();
        mListener.onTimerStart(mId, mTimer.getCurrentCount());
        mHandler.postDelayed(mTick, TICK_PERIOD);
    }

    void pause() {
        if (mTimer.getState() != STATE.RUNNING) {
            return;
        }
        halt(STATE.PAUSE);
        mListener.onTimerPause(mId);
    }

    void stop() {
        // A stopped timer stays as it is: the listener may stop it again while it is told of the
        // stop, and a count-down that ended keeps the alarm that posts its end notification.
        if (mTimer.getState() == STATE.STOP) {
            return;
        }
        halt(STATE.STOP);
        mListener.onTimerStop(mId);
    }

    /**
     * Takes up ticking again for a timer read back from preferences while it was running.
     */
    void resume() {
        if (mTimer.getState() == STATE.RUNNING) {
            // Posted without delay, so a timer read back ticks at once.
            mHandler.post(mTick);
        }
    }

    /**
     * Called once the count was set anew: a running count-down moves its alarm.
     */
    void onCountUpdated() {
        if (mTimer.getState() == STATE.RUNNING) {
            scheduleNotification();
        }
    }

    void destroy() {
        mHandler.removeCallbacks(mTick);
        cancelNotification();
    }

    private void halt(STATE state) {
        // The count must be read before the timestamp and state change; in the reverse order the
        // time since the last start would be lost.
        mTimer.setCurrentCount(getCount());
        mTimer.setCreationTimestamp(System.currentTimeMillis());
        mTimer.setState(state);
        // destroy also removes pending ticks and passes the id to cancelNotification.
        destroy();
    }

    private void tick() {
        long count = getCount();
        if (mTimer.getType() == TYPE.COUNTDOWNTIMER && count <= 0) {
            // The alarm, if any, posts the end notification by itself.
            mHandler.removeCallbacks(mTick);
            // Zero is stored so that a later getCount or start sees the ended count.
            mTimer.setCurrentCount(0);
            mTimer.setState(STATE.STOP);
            mListener.onTimerFinish(mId);
        } else {
            mListener.onTimerTick(mId, count);
            mHandler.postDelayed(mTick, TICK_PERIOD);
        }
    }

    private void scheduleNotification() {
        if (mNotification != null && mTimer.getType() == TYPE.COUNTDOWNTIMER) {
            mNotification.scheduleNotification(mId, getCount());
        }
    }

    private void cancelNotification() {
        if (mNotification != null) {
            mNotification.cancelNotification(mId);
        }
    }
}
