package com.zensavo.cookeat.module

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.cookeat.dependencyloader.AbsLoaderService.LoadState
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.dependencyloader.DependencyLoaderStateListener
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modapplianceselection.api.data.selection.userappliance.datasource.UserApplianceLocalDataSource
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipeDetailPath
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Runs with the manifest's application, CookeatApplication: the app's loading makes the add-on of
 * the user's owned Cookeo (InitHelper), which then cooks a recipe opened on the app's detail.
 * modtimer is instrumented so that its timers follow the test's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zensavo.modtimer"])
class InitHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var launcher: Activity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(done: () -> Boolean) {
        repeat(800) { if (!done()) { Thread.sleep(25); idle() } }
        assertTrue(done())
    }

    private fun load(step: (DependencyLoaderStateListener) -> Unit, until: LoadState) {
        var state: LoadState? = null
        step(object : DependencyLoaderStateListener {
            override fun onDependenciesLoaded(loaderState: LoadState) { state = loaderState }
        })
        until { state == until }
    }

    /** The user owns a Cookeo; the app's first activity starts its loading as the splash has it. */
    @Before
    fun start() {
        server = BackendServer.start(8089)
        launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = get(AppDependencyLoader::class.java)
        load({ loader.loadStartupDependencies(it) }, LoadState.INIT_READY)
        get(UserApplianceLocalDataSource::class.java).addUserAppliance(UserAppliance("APPLIANCE_1050")).blockingAwait()
        load({ loader.loadLocalizedDependencies(it) }, LoadState.LOCALE_READY)
        until { !get(RecipesGateway::class.java).selectedAppliances.value.isNullOrEmpty() }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun `a recipe is cooked step by step on the owned Cookeo's add-on, whose step timer posts its notification`() {
        val addon = get(AddonManager::class.java).startUpAddons.single() as CookeoAddon
        val uri = NavigationManager.getInstance().buildUri(RecipeDetailPath.TAG, NavigationParameter("variantId", "101"),
                NavigationParameter("topRecipeId", "1001"), NavigationParameter(RecipeDetailPath.EXTRA_DOMAIN, "PRO_COO"))
        val activity = Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        until { addon.recipeHolder.recipe != null }
        val steps = activity.findViewById<RecyclerView>(R.id.rv_detail_steps)
        fun step(index: Int): View {
            steps.measure(0, 0)
            steps.layout(0, 0, 1080, 100_000)
            return steps.findViewHolderForAdapterPosition(index + 1)!!.itemView
        }

        fun next(index: Int) = step(index).findViewById<Button>(R.id.bt_sbs_next)
        fun struck() = step(0).findViewById<TextView>(R.id.tv_sbs_instructions).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
        assertEquals("1 / 4", step(0).findViewById<TextView>(R.id.tv_sbs_number).text.toString())

        activity.findViewById<View>(R.id.fab_start_recipe).performClick()
        idle()
        assertTrue(addon.isRecipeStarted)
        assertEquals("Done", next(0).text.toString())
        next(0).performClick()
        idle()
        assertEquals(1, addon.stepIndex)
        assertEquals("Redo", next(0).text.toString())
        assertTrue(struck())
        // The step done offers to be done again: back to it, then on.
        next(0).performClick()
        idle()
        assertEquals(0, addon.stepIndex)
        assertFalse(struck())
        next(0).performClick()
        idle()

        // The second step cooks for 300 s: its timer, started from the step, rings through modtimer's alarm.
        step(1).findViewById<View>(R.id.btn_sbs_timer).performClick()
        idle()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()
        val posted = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single())
        assertEquals(app.getString(R.string.common_notification_title_android, 2), posted.contentTitle)
        assertEquals("Poulet au curry", posted.contentText)
    }
}
