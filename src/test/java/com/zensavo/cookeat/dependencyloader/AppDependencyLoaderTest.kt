/*
 * Simulates a start after an update from a version 16 install. A version code written to the
 * feedback preferences before launch makes the dependency loader take its update path. Once the
 * locale is ready, the test checks the marks that path leaves: the first launch after update flag,
 * one V16 update count, one display count for the disliked food discovery, and the appliance cache
 * flagged for a new fetch.
 */
package com.zensavo.cookeat.dependencyloader

import android.content.Context
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.service.countevent.CountEventDataSource
import com.zensavo.cookeat.service.countevent.CountEventDataSource.CountEventType
import com.zensavo.cookeat.splashscreen.ApplianceCacheSharedPref
import com.zensavo.cookeat.utils.CookeatPrefHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class AppDependencyLoaderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `the start of an app updated from a 16 install runs the update steps`() {
        // What a 16 install left in its preferences (the start's own record is read when the app is created).
        app.getSharedPreferences("FeedbackPrefs", Context.MODE_PRIVATE).edit().putInt("VersionCode", 16000000).commit()

        // The version code was written with commit, which is synchronous, so it is on disk when
        // the launch reads the preferences.
        AppStart.launch()
        AppStart.untilLocaleReady()

        val countEvents = GlobalContext.get().koin.get<CountEventDataSource>()
        // Each count is exactly one, so the update steps ran once during this start.
        assertTrue(CookeatPrefHelper.isFirstLaunchAfterUpdate())
        assertEquals(1, countEvents.getCount(CountEventType.V16_UPDATE_DONE))
        assertEquals(1, countEvents.getCount(CountEventType.DISLIKED_FOOD_DISCOVER_DISPLAYED))
        assertTrue(ApplianceCacheSharedPref(app).needToFetch)
    }
}
