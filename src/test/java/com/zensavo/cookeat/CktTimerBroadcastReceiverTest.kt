package com.zensavo.cookeat

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import com.zensavo.cookeat.notifications.TimerNotificationInterfaceImpl
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modtimer.GSTimerEngine
import com.zensavo.modtimer.GSTimerManager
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
    fun `a step's timer that ends after the start posts its notification, which reopens the recipe at that step`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        val recipe = RecipesRecipe().apply {
            functionalId = "101"
            title = "Poulet au curry"
        }
        val manager = GSTimerManager.getInstance()
        manager.restart(manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 5_000, TimerNotificationInterfaceImpl(app).createTimerNotification(recipe, 1)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(CktRecipeDetailActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        assertEquals("101", opened.data!!.getQueryParameter("variantId"))
        assertEquals("1", opened.data!!.getQueryParameter("EXTRA_CURRENT_STEP_INDEX"))
        manager.resetClientsAndTimers()
    }
}
