package com.zensavo.cookeat.notifications

import android.app.AlarmManager
import android.app.NotificationManager
import android.net.Uri
import android.os.Looper
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.modnavigation.service.NavigationManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The cooking notifications of an owned Cookeo's add-on, made by the app's start with its manual
 * mode's notifications: a timer that ends shows one, a timer taken off before its end dismisses its
 * own. modtimer is instrumented so that the timers follow the test's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", instrumentedPackages = ["com.zensavo.modtimer"])
class CookingNotificationsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `the add-on's ended timer shows its notification, a timer taken off before its end dismisses it`() {
        val addon = AppStart.cookeoAddon()
        val holder = addon.recipeHolder
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The start's timer channel plays the timers' alarm sound.
        assertEquals(Uri.parse("android.resource://${app.packageName}/${R.raw.sound_alarm}"),
            app.getSystemService(NotificationManager::class.java).getNotificationChannel(NotificationChannelsUtils.getCookingChannelId(app)).sound)

        // Taken off after 2 of its 5 s: its notification is no longer due.
        holder.createCountDownTimer(5)
        holder.startTimer()
        assertEquals(1, alarms.scheduledAlarms.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        holder.destroyTimer()
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // Run to its end: the manual mode's notification.
        holder.createCountDownTimer(5)
        holder.startTimer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val notification = notifications.allNotifications.single()
        val posted = shadowOf(notification)
        assertEquals(app.getString(R.string.common_notification_manualmode_title), posted.contentTitle)
        assertEquals(app.getString(R.string.common_notification_manualmode_body, addon.appliance.applianceName), posted.contentText)
        // No recipe to go back to: it opens the inspiration feed.
        assertEquals(NavigationManager.getInstance().buildUri(CookeatNavigationDictionary.InspirationPath.TAG),
            shadowOf(notification.contentIntent).savedIntent.data)
    }
}
