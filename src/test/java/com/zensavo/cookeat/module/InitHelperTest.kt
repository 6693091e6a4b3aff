/*
 * Takes the app's dependency loader through its startup and localized phases, adding a Cookeo
 * between the two. It takes the single startup add-on that results, opens a recipe detail and
 * checks the step-by-step controls against the add-on's state. load wraps each loader call with a
 * listener and polls until the wanted state is reported. idle runs the main looper's pending tasks
 * after each click, so the UI and the add-on settle before the asserts.
 */
package com.zensavo.cookeat.module

import android.app.Activity
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.cookeat.dependencyloader.AbsLoaderService.LoadState
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.dependencyloader.DependencyLoaderStateListener
import com.zensavo.modapplianceselection.api.data.selection.userappliance.datasource.UserApplianceLocalDataSource
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs with the manifest's application, CookeatApplication: the app's loading makes the add-on of
 * the user's owned Cookeo (InitHelper), which then cooks a recipe opened on the app's detail.
 * Its step timer's notification is CktTimerBroadcastReceiverTest's.
 */
@RunWith(RobolectricTestRunner::class)
class InitHelperTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun load(step: (DependencyLoaderStateListener) -> Unit, until: LoadState) {
        // Captured by the listener and read by the polling below; a state other than until keeps
        // the wait going.
        var state: LoadState? = null
        step(object : DependencyLoaderStateListener {
            override fun onDependenciesLoaded(loaderState: LoadState) { state = loaderState }
        })
        AppStart.until { state == until }
    }

    @Test
    fun `a recipe is cooked step by step on the add-on that the app's loading made for the owned Cookeo`() {
        // The app's first activity starts its loading as the splash has it; the Cookeo was owned before.
        Robolectric.buildActivity(Activity::class.java).setup()
        val loader = get(AppDependencyLoader::class.java)
        // The startup phase must reach INIT_READY before the appliance is stored.
        load({ loader.loadStartupDependencies(it) }, LoadState.INIT_READY)
        get(UserApplianceLocalDataSource::class.java).addUserAppliance(UserAppliance("APPLIANCE_1050")).blockingAwait()
        load({ loader.loadLocalizedDependencies(it) }, LoadState.LOCALE_READY)
        // Waits until the recipes gateway has at least one selected appliance before the add-ons
        // are read.
        AppStart.until { !get(RecipesGateway::class.java).selectedAppliances.value.isNullOrEmpty() }
        // single fails unless there is exactly one startup add-on, and the cast fails unless it is
        // the Cookeo's.
        val addon = get(AddonManager::class.java).startUpAddons.single() as CookeoAddon
        val activity = AppStart.recipeDetail("101", "1001")
        // Waits until the add-on holds the recipe that the detail screen opened.
        AppStart.until { addon.recipeHolder.recipe != null }
        val steps = activity.findViewById<RecyclerView>(R.id.rv_detail_steps)
        // The !! fails the test if the step at that index is not found.
        fun step(index: Int) = AppStart.step(steps, index)!!
        fun next(index: Int) = step(index).findViewById<Button>(R.id.bt_sbs_next)
        // Masks the paint flags with the strike-through bit: with the bit set the result is
        // non-zero and struck() is true, otherwise it is 0 and false.
        fun struck() = step(0).findViewById<TextView>(R.id.tv_sbs_instructions).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
        // The first step shows its number out of the recipe's four steps.
        assertEquals("1 / 4", step(0).findViewById<TextView>(R.id.tv_sbs_number).text.toString())

        activity.findViewById<View>(R.id.fab_start_recipe).performClick()
        idle()
        // Starting the recipe marks the add-on as started and turns step 0's button into "Done".
        assertTrue(addon.isRecipeStarted)
        assertEquals("Done", next(0).text.toString())
        next(0).performClick()
        idle()
        // Marking step 0 done moves the add-on to step index 1 and strikes through step 0's
        // instructions.
        assertEquals(1, addon.stepIndex)
        assertEquals("Redo", next(0).text.toString())
        assertTrue(struck())
        // The step done offers to be done again: back to it.
        next(0).performClick()
        idle()
        // Clicking "Redo" sends the add-on back to index 0 and removes the strike-through.
        assertEquals(0, addon.stepIndex)
        assertFalse(struck())
    }
}
