/*
 * Checks the route from the dashboard's remote-control navigation tag to RemoteControlActivity for
 * an owned appliance's add-on. The test launches the app, waits for the locale and for the add-on
 * manager to list a CookeoAddon at start-up, then navigates with that add-on's id and catches the
 * resulting intent. The intent is then built into the activity to check what the screen holds.
 */
package com.zensavo.cookeat.remotecontrol

import android.content.Intent
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class RemoteControlActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The dashboard's remote-control button goes to the tag the app's start gives the recipes module, with its add-on's id. */
    @Test
    fun `the dashboard's remote control opens on the owned appliance's add-on`() {
        val splash = AppStart.launch()
        val koin = GlobalContext.get().koin
        AppStart.untilLocaleReady()
        AppStart.ownCookeo()
        val addons = koin.get<AddonManager>()
        // startUpAddons is filled after ownership is set, so the test waits for it. single then
        // fails if more than one such add-on is listed.
        AppStart.until { addons.startUpAddons.any { it is CookeoAddon } }
        val addon = addons.startUpAddons.single { it is CookeoAddon }

        NavigationManager.getInstance().goTo(splash, koin.get<RecipesApi>().navigationTagForRemoteControlRedirection,
                NavigationParameter("EXTRA_ADDON_ID", addon.id))
        // Intents started before the matching one are drained and dropped. first throws if none
        // resolves to RemoteControlActivity.
        val intent: Intent = generateSequence { org.robolectric.Shadows.shadowOf(splash).nextStartedActivity }
                .first { app.packageManager.resolveActivity(it, 0)?.activityInfo?.name == RemoteControlActivity::class.java.name }
        // The id arrives as a query-parameter string, and parsing through toFloat accepts both 7
        // and 7.0 before toLong gives 7.
        assertEquals(addon.id, intent.data!!.getQueryParameter("EXTRA_ADDON_ID")!!.toFloat().toLong())

        // The activity is built from the caught intent, so it receives exactly the add-on id
        // checked above.
        val screen = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        // The Cookeo's add-on offers no remote-control page of its own: the screen stays empty.
        assertTrue(screen.supportFragmentManager.fragments.none { it.id == com.zensavo.cookeat.R.id.fl_container })
    }
}
