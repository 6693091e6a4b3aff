/*
 * Drives a recipe step's timer to its end under Robolectric's paused main looper, then fires the
 * one scheduled alarm by hand and checks what the timer broadcast receiver does. The test opens
 * the recipe detail through a navigation URI, moves to the second step and starts its timer, then
 * turns Bluetooth on with the add-on's domain paired before. Once the clock passes the timer's
 * length, the sticky TimerEvent is cleared, so any TimerEvent found afterwards can only come from
 * the receiver.
 */
package com.zensavo.cookeat

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modble.services.GSBleService
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipeDetailPath
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// modtimer instrumented so that the timers follow the test's clock.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", instrumentedPackages = ["com.zensavo.modtimer"])
class CktTimerBroadcastReceiverTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `a step's timer ending on the owned Cookeo's add-on posts its notification, and the receiver ends the add-on's timer and reconnects its paired Cookeo`() {
        val addon = AppStart.cookeoAddon()
        // The URI carries variantId 101, which the notification's content intent must carry back.
        val uri = NavigationManager.getInstance().buildUri(RecipeDetailPath.TAG, NavigationParameter("variantId", "101"),
            NavigationParameter("topRecipeId", "1001"), NavigationParameter(RecipeDetailPath.EXTRA_DOMAIN, "PRO_COO"))
        val detail = Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        // The step clicks below act on the add-on's recipe, so the test waits until its holder has
        // one.
        AppStart.until { addon.recipeHolder.recipe != null }
        val steps = detail.findViewById<RecyclerView>(R.id.rv_detail_steps)
        fun step(index: Int) = AppStart.step(steps, index)!!

        // Cooked to the second step, whose 300 s timer starts there.
        detail.findViewById<View>(R.id.fab_start_recipe).performClick()
        step(0).findViewById<View>(R.id.bt_sbs_next).performClick()
        // Idling applies the move to step index 1 before that step's views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        step(1).findViewById<View>(R.id.btn_sbs_timer).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The Cookeo paired before, the phone's Bluetooth on.
        AppStart.withBluetooth(pairedBefore = addon.domain)
        // count() drains the services started so far, so the GSBleService check at the end only
        // sees services started after the alarm.
        generateSequence { shadowOf(app).nextStartedService }.count()

        // 301 s is one second past the step's 300 s timer, so the timer has ended before the alarm
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        // The timer's own end event, which the recipe holder posted, is gone: the receiver posts its own.
        EventBus.getDefault().removeStickyEvent(TimerEvent::class.java)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single() also asserts that exactly one alarm is scheduled.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The title is formatted with 2, the step's number as shown, while the intent below
        // carries index 1.
        assertEquals(app.getString(R.string.common_notification_title_android, 2), shadowOf(posted).contentTitle)
        assertEquals("Poulet au curry", shadowOf(posted).contentText)
        assertTrue(posted.flags and Notification.FLAG_AUTO_CANCEL != 0)
        val opened = shadowOf(posted.contentIntent).savedIntent
        // resolveActivity checks that the saved intent opens the recipe detail activity.
        assertEquals(CktRecipeDetailActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        assertEquals("101", opened.data!!.getQueryParameter("variantId"))
        assertEquals("1", opened.data!!.getQueryParameter("EXTRA_CURRENT_STEP_INDEX"))
        // The receiver found the add-on cooking the recipe: its timer is over, and its Cookeo is reconnected.
        val over = EventBus.getDefault().getStickyEvent(TimerEvent::class.java)
        // 0 milliseconds for the add-on's id marks its timer as over; comparing pairs checks both
        // fields in one assertion.
        assertEquals(0L to addon.id, over.milliseconds to over.mAddonId)
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == GSBleService::class.java.name })
    }
}
