package com.zensavo.cookeat.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modtimer.GSTimerEngine
import com.zensavo.modtimer.GSTimerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// Instrumented so that the timers follow the test's clock.
@Config(application = Application::class, instrumentedPackages = ["com.zensavo.modtimer"])
class TimerNotificationInterfaceImplTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        NavigationManager.init(app.getString(R.string.app_scheme), app.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(RecipeNavigationDictionary(app))
        NotificationChannelsUtils.createNotificationChannels(app)
        GSTimerManager.initialize(app)
    }

    @After
    fun tearDown() {
        GSTimerManager.getInstance().resetClientsAndTimers()
    }

    @Test
    fun `a step's timer ends with a notification that opens the recipe at that step, dismissed when opened`() {
        val recipe = RecipesRecipe().apply {
            functionalId = "RCP_RISOTTO"
            title = "Risotto"
        }
        val notification = TimerNotificationInterfaceImpl(app).createTimerNotification(recipe, 2)
        val manager = GSTimerManager.getInstance()
        manager.restart(manager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 5_000, notification))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Step 3: your timer is over", shadowOf(posted).contentTitle)
        assertEquals("Risotto", shadowOf(posted).contentText)
        val opened = shadowOf(posted.contentIntent).savedIntent.data!!
        assertEquals(app.getString(com.zensavo.modrecipes.ui.R.string.recipe_detail_path), opened.path)
        assertEquals("RCP_RISOTTO", opened.getQueryParameter("variantId"))
        assertEquals("2", opened.getQueryParameter("EXTRA_CURRENT_STEP_INDEX"))
        assertTrue(posted.flags and Notification.FLAG_AUTO_CANCEL != 0)
    }
}
