/*
 * Plain data that Gson turns to and from JSON: a list of TimerObjects, each holding an id, a type,
 * a state and the count measured at a timestamp. Engines change these objects directly and the
 * manager saves the whole list, so these fields are exactly what survives a restart of the
 * process.
 */
package com.zensavo.modtimer;

import java.util.ArrayList;
import java.util.List;

/**
 * The timers as kept in preferences, so that they outlive the process: a timer's count is the one
 * measured at creationTimestamp, and a running timer's count is worked out from the time since.
 */
public class GSTimerObjectPref {

    /**
     * The list is handed out as is; callers add and remove timers on it directly.
     */
    private List<TimerObject> timers = new ArrayList<>();

    public List<TimerObject> getTimers() {
        return timers;
    }

    public static class TimerObject {
        private String id;
        private GSTimerEngine.TYPE type;
        /**
         * A new timer is stopped until it is started.
         */
        private GSTimerEngine.STATE state = GSTimerEngine.STATE.STOP;
        /** Wall-clock time (ms) at which currentCount was measured. */
        private long creationTimestamp;
        /** Remaining (count-down) or elapsed (chronometer) milliseconds at creationTimestamp. */
        private long currentCount;

        public TimerObject(String id, GSTimerEngine.TYPE type, long currentCount) {
            this.id = id;
            this.type = type;
            this.currentCount = currentCount;
            // The count is taken as measured at creation; start resets the timestamp before any
            // derivation anyway.
            this.creationTimestamp = System.currentTimeMillis();
        }

        public String getId() {
            return id;
        }

        public GSTimerEngine.TYPE getType() {
            return type;
        }

        public GSTimerEngine.STATE getState() {
            return state;
        }

        public void setState(GSTimerEngine.STATE state) {
            this.state = state;
        }

        public long getCreationTimestamp() {
            return creationTimestamp;
        }

        public void setCreationTimestamp(long creationTimestamp) {
            this.creationTimestamp = creationTimestamp;
        }

        public long getCurrentCount() {
            return currentCount;
        }

        public void setCurrentCount(long currentCount) {
            this.currentCount = currentCount;
        }
    }
}
