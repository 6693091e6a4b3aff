package com.zensavo.cookeat.notifications

import android.app.Application
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManualTimerNotificationInterfaceTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        NavigationManager.init(app.getString(R.string.app_scheme), app.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(app))
        NotificationChannelsUtils.createNotificationChannels(app)
    }

    @Test
    fun `a timer without a recipe is the manual mode's, and opens the inspiration feed`() {
        val notification = ManualTimerNotificationInterface(app, AddonManager(), 7L).createTimerNotification(null, -1)!!

        assertEquals(app.getString(R.string.common_notification_manualmode_title), notification.messageTitle)
        assertEquals(app.getString(R.string.common_notification_manualmode_body, ""), notification.messageContent)
        assertEquals(NavigationManager.getInstance().buildUri(CookeatNavigationDictionary.InspirationPath.TAG), notification.intentUri)
    }
}
