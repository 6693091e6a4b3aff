package com.zensavo.modtimer.managers

import com.zensavo.modtimer.GSTimerObjectPref
import kotlin.jvm.internal.Ref

/**
 * Callback applied to a stored timer; it flags the timer as found and restarts its countdown from
 * the given remaining time.
 */
internal class UpdateRemainingTimeAction(
        private val timerExists: Ref.BooleanRef,  // Flag for timer existence
        private val milliseconds: Long  // Remaining time in milliseconds
) : (GSTimerObjectPref.TimerObject) -> Unit {

    override fun invoke(timer: GSTimerObjectPref.TimerObject) {
        timerExists.element = true // Timer has been found
        // Resetting the timestamp means currentCount is measured from now, not from the original
        // creation.
        timer.creationTimestamp = System.currentTimeMillis()
        timer.currentCount = milliseconds
    }

}
