/*
 * Builds the step-by-step list for recipe 101 on a cooker the app does not drive, then runs a step
 * timer through the recipe holder. It checks the timer button's text, the scheduled alarm and the
 * notification posted when that alarm fires. Setup registers a DefaultAddon with the add-on
 * manager and loads the recipe into its holder, and showSteps renders the holder's stateful steps
 * in a RecyclerView. Every refreshSteps must be followed by layout so that the asserted views are
 * rebound. Time moves only by idling Robolectric's main looper.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.adapter

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.utils.getDomainList
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modcore.service.core.domain.GSMutableDomainService
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.integration.di.recipesCoreModule
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.recipe.detail.DefaultRecipeDetailPlayButtonActionPicker
import com.zensavo.modrecipes.ui.recipe.detail.DefaultRecipeDetailResourcePicker
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.addon.DefaultAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.TimerNotificationInterface
import com.zensavo.modtimer.GSTimerNotification
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// The timers' package instrumented, so that their System.currentTimeMillis follows the test's clock.
@Config(application = Application::class, instrumentedPackages = ["com.zensavo.modtimer"])
class StepsAdapterTest {

    @get:Rule
    val recipes = RecipesUiTestRule()

    private lateinit var addonManager: AddonManager
    private lateinit var recipe: RecipesRecipe
    private lateinit var addon: AbsAddon
    private lateinit var list: RecyclerView
    /**
     * Records which listeners fired, as play, timer or share entries.
     */
    private val clicks = mutableListOf<String>()

    /** The app's domains, and its add-on of a cooker it does not drive, holding the recipe the steps list shows. */
    @Before
    fun start() {
        // Loads the recipes core module into Koin and configures the domain service with the app's
        // domain list before the add-on manager and the repository are resolved from it.
        loadKoinModules(recipesCoreModule)
        (recipes.get<GSDomainService>() as GSMutableDomainService).configure(*getDomainList(recipes.context).toTypedArray())
        addonManager = recipes.get()
        val cooker = object : AddonAppliance {
            override val applianceId = "APPLIANCE_15"
            override val applianceName = "Cookeo"
            override val applianceDomain = "PRO_COO"
            override val applianceGroupId = "APPLIANCE_GROUP_15"
            override val connectionType = ConnectionType.NONE
        }
        addon = DefaultAddon(cooker, addonManager)
        addonManager.addStartupAddon(addon)
        // blockingGet waits for the repository's answer, so the recipe is loaded before the holder
        // receives it.
        recipe = recipes.get<GetRecipeRepository>().getRecipe("101", "APPLIANCE_GROUP_15").blockingGet()
        addon.recipeHolder.setRecipe(recipe)
    }

    /** The steps list as the detail screen builds it, its clicks moving the recipe as its presenter does. */
    private fun showSteps() {
        // The theme is applied before setup drives the activity through creation, so the list's
        // views are inflated under it.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.GSMoufalTheme) }.setup().get()
        val adapter = StepsAdapter(screen,
            DefaultRecipeDetailResourcePicker("PRO_COO", ConnectionType.NONE),
            DefaultRecipeDetailPlayButtonActionPicker(ConnectionType.NONE) { clicks += "play"; addonManager.startRecipe(recipe) },
            object : StepsAdapter.StepsOnClickListener {
                override fun onCookingPreferencesClicked() {}
                // Next moves the add-on to one past its current step index, which is read at click
                // time.
                override fun onNextButtonClicked() = addonManager.setStepIndexForRecipe(recipe, addon.stepIndex + 1)
                override fun onRedoButtonClicked(stepIndex: Int) = addonManager.setStepIndexForRecipe(recipe, stepIndex)
                override fun onFinishRecipeClicked() = addonManager.finishRecipe(recipe)
                override fun onWeighingButtonClicked(stepIndex: Int) {}
                override fun onStartTimerButtonClicked() { clicks += "timer" }
                override fun onStartAlarmsButtonClicked() {}
                override fun onStopTimerButtonClicked() {}
                override fun onStopAlarmsButtonClicked() {}
            },
            object : StepsAdapter.StepsFooterOnClickListener {
                override fun onShareRecipeClicked(shareType: StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes) { clicks += "share $shareType" }
                override fun onReportRecipeClicked() {}
            },
            true, false, false, true, addonManager, recipes.get<GSDomainService>())
        list = RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen) }
        screen.setContentView(list)
        // Filled from the holder's stateful steps. After each refreshSteps the test lays the list
        // out again to see them rebound.
        adapter.setItems(addon.recipeHolder.statefulSteps)
        list.adapter = adapter
        layout()
    }

    private fun layout() {
        // Runs pending main-thread work, then measures the list and lays it out 100,000 pixels
        // tall so that every step row gets a view holder. findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 100_000)
    }

    /**
     * Step n sits at adapter position n + 1, one row ahead of the steps. The !! fails the test if
     * that row is not laid out.
     */
    private fun step(index: Int) = list.findViewHolderForAdapterPosition(index + 1)!!.itemView

    private fun button(index: Int) = step(index).findViewById<Button>(R.id.bt_sbs_next)

    @Test
    fun `a step's timer runs on modtimer and its alarm fires when it ends`() {
        val context = recipes.context
        // The three overloads funnel into the four-argument one. The two-argument form titles the
        // notification with the recipe's title and a message naming the one-based step.
        addon.recipeHolder.setTimerNotificationInterface(object : TimerNotificationInterface {
            override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int) =
                createTimerNotification(recipe, stepIndex, recipe?.title, "Step ${stepIndex + 1} is done")
            override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int, notificationTitle: String?) =
                createTimerNotification(recipe, stepIndex, notificationTitle, null)
            override fun createTimerNotification(recipe: RecipesRecipe?, stepIndex: Int, notificationTitle: String?, notificationMessage: String?) =
                GSTimerNotification(context, notificationTitle, notificationMessage, android.R.drawable.ic_dialog_info,
                    GSTimerNotification.DEFAULT_ICON_BACKGROUND_COLOR, 0, Intent.ACTION_VIEW, Uri.parse("cookeat://app/recipe_detail"), "cooking")
        })
        // The recipe is started and moved to step 1 before the list is shown, so step 1 is the row
        // whose timer state and button are checked.
        addonManager.startRecipe(recipe)
        addonManager.setStepIndexForRecipe(recipe, 1)
        showSteps()
        val holder = addon.recipeHolder

        // The count of 90 is outlasted by the 91-second idle below.
        holder.createCountDownTimer(90)
        holder.startTimer()
        // refreshSteps updates the steps' timer states and layout rebinds the rows, so step 1's
        // button reads Stop timer while the timer runs.
        holder.refreshSteps()
        layout()
        assertEquals(StatefulStep.TimerAlarmState.RUNNING, holder.statefulSteps[1].timerState)
        assertEquals("Stop timer", step(1).findViewById<Button>(R.id.btn_sbs_timer).text.toString())
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // Exactly one alarm is scheduled with AlarmManager for the running timer.
        assertEquals(1, alarms.scheduledAlarms.size)

        // Idling 91 seconds moves the clock past the timer's end. The step must then read Timer
        // finished after another refresh and layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        holder.refreshSteps()
        layout()
        assertEquals("Timer finished", step(1).findViewById<Button>(R.id.btn_sbs_timer).text.toString())
        // Firing the single scheduled alarm and idling the looper lets the posted notification be
        // read back. Exactly one is expected, titled with the recipe's title.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Poulet au curry", shadowOf(posted.single()).contentTitle)
    }
}
