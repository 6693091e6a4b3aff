/*
 * Drives the GSTimerManager singleton against the main looper's clock: timers are created,
 * restarted, paused, stopped, updated and destroyed. The tests read each timer's remaining time
 * and state, the events a registered GSTimerInterface receives, the alarms scheduled with
 * AlarmManager and the notification posted when one fires. Every test initialises the manager
 * first, and two end with resetClientsAndTimers so that no listener or timer outlives them. One
 * test clears the static instance to act out a process restart, after which a new manager works on
 * the running timer.
 */
package com.zensavo.modtimer

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import com.zensavo.modtimer.interfaces.GSTimerInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
// Instrumented so that the timers' System.currentTimeMillis follows the test's clock.
@Config(application = Application::class, instrumentedPackages = ["com.zensavo.modtimer"])
class GSTimerManagerTest {

    /**
     * The application context serves both the manager and the system services read through
     * shadows.
     */
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Logs starts, finishes, pauses and stops in the order received; ticks are left out since
     * every idle would add them.
     */
    private class Events : GSTimerInterface {
        val log = mutableListOf<String>()
        override fun onTimerStart(timerId: UUID, remainingTime: Long) { log += "start $timerId" }
        override fun onTimerTick(timerId: UUID, remainingTime: Long) {}
        override fun onTimerFinish(timerId: UUID) { log += "finish $timerId" }
        override fun onTimerPause(timerId: UUID) { log += "pause $timerId" }
        override fun onTimerStop(timerId: UUID) { log += "stop $timerId" }
    }

    /**
     * Builds the end notification for a countdown; its "Timer" title is what the tests read back
     * from the posted notification.
     */
    private fun notification() = GSTimerNotification(context, "Timer", "Your step is done",
        android.R.drawable.ic_dialog_info, GSTimerNotification.DEFAULT_ICON_BACKGROUND_COLOR, 0,
        Intent.ACTION_VIEW, Uri.parse("cookeat://recipe?EXTRA_CURRENT_STEP_INDEX=1"), "cooking")

    /**
     * Advances the main looper's clock by the given seconds, running every task that falls due on
     * the way.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun timersStartPauseStopAndEndWithNotification() {
        GSTimerManager.initialize(context)
        val manager = GSTimerManager.getInstance()
        val events = Events()
        manager.register(events)

        // The egg counts down 5 s and the pasta 60 s, both with a notification; the chronometer
        // rest counts up from 0 with none.
        val egg = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 5_000, notification())
        val pasta = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 60_000, notification())
        val rest = manager.createTimer(GSTimerEngine.TYPE.CHRONOMETER, 0, null)
        // restart starts each timer, so the log opens with their three starts in this order.
        listOf(egg, pasta, rest).forEach(manager::restart)
        idle(3)
        manager.pause(pasta)
        manager.stop(rest)
        // After 3 s the pasta has 60,000 − 3,000 = 57,000 ms left, while the chronometer, counting
        // up, has reached 3,000 ms and keeps it once stopped.
        assertEquals(57_000, manager.getRemainingTime(pasta))
        assertEquals(3_000, manager.getRemainingTime(rest))
        assertEquals(GSTimerEngine.STATE.PAUSE, manager.getState(pasta))

        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // Only one alarm remains: the paused pasta has none, the rest never had a notification,
        // and the running egg keeps its alarm.
        assertEquals(1, alarms.scheduledAlarms.size)
        // Three more seconds take the egg past its 5 s: it reaches 0 ms, falls to STOP and its
        // finish is logged last.
        idle(3)
        assertEquals(0, manager.getRemainingTime(egg))
        assertEquals(GSTimerEngine.STATE.STOP, manager.getState(egg))
        // The egg reached STOP by finishing, so it logs finish and not stop.
        assertEquals(listOf("start $egg", "start $pasta", "start $rest", "pause $pasta", "stop $rest", "finish $egg"), events.log)

        // Stopped again once ended, as a recipe holder does, it keeps its alarm, whose broadcast
        // reaches the receiver, which posts the end notification.
        manager.stop(egg)
        // single also checks that stopping the ended egg left its alarm as the only one.
        val alarm = alarms.scheduledAlarms.single()
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Timer", shadowOf(posted[0]).contentTitle)
        // Clears the singleton's listeners and timers so the next test does not start with them.
        manager.resetClientsAndTimers()
    }

    @Test
    fun aListenerThatStopsTheTimerAgainWhenToldOfItsStopIsToldOnce() {
        GSTimerManager.initialize(context)
        val manager = GSTimerManager.getInstance()
        val stops = mutableListOf<UUID>()
        // As a recipe holder does: told of a stop, it stops its step's timer.
        manager.register(object : GSTimerInterface by Events() {
            // The stop is called again from inside its own stop callback.
            override fun onTimerStop(timerId: UUID) { stops += timerId; manager.stop(timerId) }
        })
        val step = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 60_000, null)
        manager.restart(step)
        manager.stop(step)
        // One stop is recorded: the nested stop of a timer already stopped is not reported again.
        assertEquals(listOf(step), stops)
        manager.resetClientsAndTimers()
    }

    @Test
    fun updatingCountsFromNowAndMovesTheAlarm_unknownTimerThrows() {
        GSTimerManager.initialize(context)
        val manager = GSTimerManager.getInstance()
        val timer = manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 10_000, notification())
        manager.restart(timer)
        idle(4)
        // At 4 s the timer has 6,000 ms left; updating sets 30,000 ms from now, so one second
        // later it has 29,000 ms, not the 25,000 ms that counting from its start would give.
        manager.updateRemainingTime(timer, 30_000)
        idle(1)
        assertEquals(29_000, manager.getRemainingTime(timer))
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // The alarm is moved to the new end: the current elapsedRealtime plus the 29,000 ms left.
        assertEquals(android.os.SystemClock.elapsedRealtime() + 29_000, alarm.triggerAtMs)

        manager.destroyTimer(timer)
        // Destroying the timer also cancels its alarm.
        assertTrue(shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        try {
            manager.updateRemainingTime(timer, 1_000)
            // Reached only if the update did not throw, which fails the test.
            throw AssertionError("a destroyed timer was updated")
        } catch (expected: GSTimerDoesNotExistException) {
        }
    }

    @Test
    fun aCountDownReadBackAfterTheProcessRestartedCancelsAndMovesItsAlarm() {
        GSTimerManager.initialize(context)
        val timer = GSTimerManager.getInstance().createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 60_000, notification())
        GSTimerManager.getInstance().restart(timer)
        // Ten seconds run on the first manager, which armed the countdown's alarm.
        idle(10)
        // The process restarts: a new manager reads the running timer back, its alarm still armed.
        GSTimerManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        GSTimerManager.initialize(context)
        val manager = GSTimerManager.getInstance()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        manager.pause(timer)
        // Pausing the read-back timer cancels the alarm the earlier manager armed.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        manager.restart(timer)
        // The update moves the alarm to 5,000 ms from now.
        manager.updateRemainingTime(timer, 5_000)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(SystemClock.elapsedRealtime() + 5_000, alarm.triggerAtMs)
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Timer", shadowOf(posted.single()).contentTitle)
        manager.destroyTimer(timer)
        // Destroying the timer after its alarm fired leaves no alarm scheduled.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
