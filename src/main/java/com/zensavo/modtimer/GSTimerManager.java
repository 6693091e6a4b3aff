package com.zensavo.modtimer;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.zensavo.modtimer.interfaces.GSTimerInterface;
import com.zensavo.modtimer.managers.UpdateRemainingTimeAction;
import com.zensavo.modtimer.prefhelpers.GSTimerPrefHelper;
import com.zensavo.modtimer.utils.SLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Creates and drives the app's timers (count-downs and chronometers), tells its registered clients
 * of their events and keeps them in preferences. A count-down given a {@link GSTimerNotification}
 * posts it through the broadcast receiver class when it ends, even if the app is gone by then.
 */
public class GSTimerManager {
    private static final String TAG = GSTimerManager.class.getSimpleName();

    private static GSTimerManager sInstance;

    private final Application mApplication;
    private final GSTimerObjectPref mTimers;
    private final Map<UUID, GSTimerEngine> mEngines = new LinkedHashMap<>();
    private final List<GSTimerInterface> mClients = new CopyOnWriteArrayList<>();
    private Class<? extends BroadcastReceiver> mBroadcastReceiverClass = GSTimerBroadcastReceiver.class;

    /**
     * Hands every engine event on to the clients, and saves the timers when their state changes.
     */
    private final GSTimerInterface mDispatcher = new GSTimerInterface() {
        @Override
        public void onTimerStart(@NonNull UUID timerId, long remainingTime) {
            save();
            for (GSTimerInterface client : mClients) {
                client.onTimerStart(timerId, remainingTime);
            }
        }

        @Override
        public void onTimerTick(@NonNull UUID timerId, long remainingTime) {
            for (GSTimerInterface client : mClients) {
                client.onTimerTick(timerId, remainingTime);
            }
        }

        @Override
        public void onTimerFinish(@NonNull UUID timerId) {
            save();
            for (GSTimerInterface client : mClients) {
                client.onTimerFinish(timerId);
            }
        }

        @Override
        public void onTimerPause(@NonNull UUID timerId) {
            save();
            for (GSTimerInterface client : mClients) {
                client.onTimerPause(timerId);
            }
        }

        @Override
        public void onTimerStop(@NonNull UUID timerId) {
            save();
            for (GSTimerInterface client : mClients) {
                client.onTimerStop(timerId);
            }
        }
    };

    private GSTimerManager(Application application) {
        mApplication = application;
        GSTimerPrefHelper.init(application);
        mTimers = GSTimerPrefHelper.getTimers();
        for (GSTimerObjectPref.TimerObject timer : mTimers.getTimers()) {
            UUID timerId = UUID.fromString(timer.getId());
            GSTimerEngine engine = new GSTimerEngine(timerId, timer, armedNotification(), mDispatcher);
            mEngines.put(timerId, engine);
            engine.resume();
        }
    }

    /**
     * Keeps the instance already made for this application, so its timers and receiver stay.
     */
    public static void initialize(Application application) {
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new GSTimerManager(application);
        }
    }

    public static GSTimerManager getInstance() {
        return sInstance;
    }

    public Class<? extends BroadcastReceiver> getBroadcastReceiverClass() {
        return mBroadcastReceiverClass;
    }

    public void setBroadcastReceiverClass(Class<? extends BroadcastReceiver> broadcastReceiverClass) {
        mBroadcastReceiverClass = broadcastReceiverClass;
    }

    public void register(GSTimerInterface client) {
        if (client != null && !mClients.contains(client)) {
            mClients.add(client);
        }
    }

    public void unregister(GSTimerInterface client) {
        mClients.remove(client);
    }

    /**
     * Creates a stopped timer; {@link #restart(UUID)} starts it.
     *
     * @param duration     milliseconds to count down, or to start the chronometer from
     * @param notification posted when a count-down ends, or null
     */
    public UUID createTimer(GSTimerEngine.TYPE type, long duration, GSTimerNotification notification) {
        UUID timerId = UUID.randomUUID();
        GSTimerObjectPref.TimerObject timer = new GSTimerObjectPref.TimerObject(timerId.toString(), type, duration);
        mTimers.getTimers().add(timer);
        mEngines.put(timerId, new GSTimerEngine(timerId, timer, notification, mDispatcher));
        save();
        return timerId;
    }

    /**
     * Starts the timer, or takes it up again where it was paused or stopped.
     */
    public void restart(UUID timerId) {
        GSTimerEngine engine = mEngines.get(timerId);
        if (engine != null) {
            engine.start();
        } else {
            SLog.w(TAG + " - restart(): no timer " + timerId);
        }
    }

    public void pause(UUID timerId) {
        GSTimerEngine engine = mEngines.get(timerId);
        if (engine != null) {
            engine.pause();
        }
    }

    public void stop(UUID timerId) {
        GSTimerEngine engine = mEngines.get(timerId);
        if (engine != null) {
            engine.stop();
        }
    }

    public void destroyTimer(UUID timerId) {
        GSTimerEngine engine = mEngines.remove(timerId);
        if (engine != null) {
            engine.destroy();
            mTimers.getTimers().remove(engine.getTimer());
            save();
        }
    }

    public GSTimerEngine.STATE getState(UUID timerId) throws GSTimerDoesNotExistException {
        return getEngine(timerId).getState();
    }

    /**
     * @return the milliseconds left of a count-down, or those elapsed on a chronometer
     */
    public long getRemainingTime(UUID timerId) throws GSTimerDoesNotExistException {
        return getEngine(timerId).getCount();
    }

    /**
     * Sets the timer's count to milliseconds from now on, whatever its state.
     */
    public void updateRemainingTime(UUID timerId, long milliseconds) throws GSTimerDoesNotExistException {
        Ref.BooleanRef timerExists = new Ref.BooleanRef();
        UpdateRemainingTimeAction action = new UpdateRemainingTimeAction(timerExists, milliseconds);
        for (GSTimerObjectPref.TimerObject timer : mTimers.getTimers()) {
            if (timer.getId().equals(timerId.toString())) {
                action.invoke(timer);
            }
        }
        if (!timerExists.element) {
            throw new GSTimerDoesNotExistException(timerId);
        }
        getEngine(timerId).onCountUpdated();
        save();
    }

    /**
     * Forgets every client and destroys every timer.
     */
    public void resetClientsAndTimers() {
        mClients.clear();
        for (UUID timerId : new ArrayList<>(mEngines.keySet())) {
            destroyTimer(timerId);
        }
    }

    private GSTimerEngine getEngine(UUID timerId) throws GSTimerDoesNotExistException {
        GSTimerEngine engine = mEngines.get(timerId);
        if (engine == null) {
            throw new GSTimerDoesNotExistException(timerId);
        }
        return engine;
    }

    private void save() {
        GSTimerPrefHelper.saveTimers(mTimers);
    }

    /**
     * The notification of a timer read back from preferences: the alarm armed before the process
     * restarted still carries it, so its engine cancels that alarm or arms it again at the new time.
     */
    private GSTimerNotification armedNotification() {
        return new GSTimerNotification(mApplication, null, null, 0, 0, null, null, null) {
            private PendingIntent mAlarm;

            @Override
            public PendingIntent scheduleNotification(UUID notificationId, long delay) {
                PendingIntent alarm = getAlarm(notificationId);
                if (alarm != null) {
                    AlarmManager alarmManager = (AlarmManager) mApplication.getSystemService(Context.ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, alarm);
                    } else {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, alarm);
                    }
                }
                return alarm;
            }

            @Override
            public boolean cancelNotification(UUID notificationId) {
                return cancelNotification(getAlarm(notificationId));
            }

            // Found once, with its extras, and kept, so that it can be armed again once cancelled.
            private PendingIntent getAlarm(UUID notificationId) {
                if (mAlarm == null) {
                    mAlarm = PendingIntent.getBroadcast(mApplication, notificationId.hashCode(),
                            new Intent(mApplication, mBroadcastReceiverClass), PendingIntent.FLAG_NO_CREATE);
                }
                return mAlarm;
            }
        };
    }
}
