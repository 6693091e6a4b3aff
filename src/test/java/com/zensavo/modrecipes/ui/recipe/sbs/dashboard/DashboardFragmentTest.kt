/*
 * Builds the dashboard on a bare AppCompatActivity and drives it through add-ons registered with
 * the add-on manager. Before each test, start clears the DashboardManager singleton, loads the
 * core Koin module, configures the brand and the show-me redirection, and initialises the manager
 * before the screen is built. Each test then registers a startup add-on, acts on it or on the
 * manager, and reads the fragment tagged "dashboard" through page. The tests cover the no-recipe
 * widget and its show-me button, a transfer's progress, end and failure, and a digital control
 * container's EventBus registration.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.addons.digitalcontrol.DigitalControlAddon
import com.zensavo.cookeat.brand.Tefal
import com.zensavo.modcore.service.core.brand.GSBrandConfigurationV2
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.integration.di.recipesCoreModule
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.addon.DefaultAddon
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardFragmentTest {

    @get:Rule
    val recipes = RecipesUiTestRule()

    /**
     * Set by start before every test; the tests register their add-ons on it.
     */
    private lateinit var addonManager: AddonManager
    private lateinit var screen: AppCompatActivity

    /** The app's start: its add-on manager, brand, dashboard and "show me" screen, and a screen in front. */
    @Before
    fun start() {
        // The dashboard is one per process: each test's app starts it afresh.
        DashboardManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The module is loaded before the gets below so that the add-on manager, brand service and
        // APIs resolve.
        loadKoinModules(recipesCoreModule)
        addonManager = recipes.get()
        recipes.get<GSBrandService>().configure(GSBrandConfigurationV2(Tefal()))
        // The show-me button navigates by this tag, which is why the first test expects a /recipes
        // start.
        recipes.get<RecipesApi>().navigationTagForDashboardShowMeRedirection = RecipeNavigationDictionary.RecipesPath.TAG
        DashboardManager.init(recipes.context, recipes.context)
        // The theme is set on the activity before setup, that is before its views are created and
        // inflated with it.
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.GSMoufalTheme) }.setup().get()
    }

    /**
     * Idles the main looper so that the pending fragment transaction commits, then returns the
     * view of the fragment tagged "dashboard"; the !! fails the test if it was never added.
     */
    private fun page() = DashboardManager.getInstance().let {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        screen.supportFragmentManager.findFragmentByTag("dashboard")!!.requireView()
    }

    @Test
    fun `the dashboard of a non-connected cooking offers the recipes while none runs`() {
        // A DefaultAddon built without an appliance stands for a non-connected cooking.
        addonManager.addStartupAddon(DefaultAddon(addonManager))

        DashboardManager.getInstance().showDashboard(screen, -1)
        val page = page()

        assertTrue(DashboardManager.getInstance().isDashboardOpened)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.fl_dashboard_no_recipe_widget).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_dashboard_recipe_title).visibility)
        page.findViewById<View>(R.id.bt_dashboard_no_recipe_widget_show_me).performClick()
        // Idling lets the close and the started activity go through before they are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertFalse(DashboardManager.getInstance().isDashboardOpened)
        assertEquals("/recipes", shadowOf(screen).nextStartedActivity.data!!.path)
    }

    @Test
    fun `a recipe transfer opens the dashboard on the screen in front, then shows its progress and its end`() {
        // blockingGet loads recipe 101 synchronously, with the same group id as the appliance
        // below.
        val recipe = recipes.get<GetRecipeRepository>().getRecipe("101", "APPLIANCE_GROUP_15").blockingGet()
        val cookeo = object : AddonAppliance {
            override val applianceId = "APPLIANCE_15"
            override val applianceName = "Cookeo"
            override val applianceDomain = "PRO_COO"
            override val applianceGroupId = "APPLIANCE_GROUP_15"
            override val connectionType = ConnectionType.BLE
        }
        val addon = DefaultAddon(cookeo, addonManager)
        addonManager.addStartupAddon(addon)
        // The holder gets the recipe before the transfer starts; the page's title is checked
        // against it below.
        addon.recipeHolder.setRecipe(recipe)

        // Starting a transfer is enough to open the dashboard; no showDashboard call is made here.
        addon.onStartRecipeTransfer(recipe)
        val page = page()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.fl_dashboard_transfer_widget).visibility)
        assertEquals("1%", page.findViewById<TextView>(R.id.tv_dashboard_transfer_widget_progress).text.toString())
        assertEquals("Poulet au curry", page.findViewById<TextView>(R.id.tv_dashboard_recipe_title).text.toString())

        // No idle follows, so the page's description is updated within the call itself.
        addon.onRecipeTransferred(recipe)
        assertEquals("Transfer done", page.findViewById<TextView>(R.id.tv_dashboard_transfer_widget_description).text.toString())

        // A transfer failure hides the transfer widget and shows the error widget's message
        // instead.
        addon.dashboardContainer.setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL)
        assertEquals(View.GONE, page.findViewById<View>(R.id.fl_dashboard_transfer_widget).visibility)
        assertEquals("Transfer failed", page.findViewById<TextView>(R.id.tv_dashboard_error_widget_description).text.toString())
    }

    @Test
    fun `a digital control cooker's page leaves the event bus when the dashboard is closed`() {
        val cooker = object : AddonAppliance {
            override val applianceId = "APPLIANCE_EPC"
            override val applianceName = "Digital control cooker"
            override val applianceDomain = "PRO_EPC"
            override val applianceGroupId = "APPLIANCE_GROUP_EPC"
            override val connectionType = ConnectionType.NONE
        }
        val addon = DigitalControlAddon(cooker, null, addonManager)
        addonManager.addStartupAddon(addon)

        // Opening with addon.id shows this add-on's dashboard container.
        DashboardManager.getInstance().showDashboard(screen, addon.id)
        page()
        // While the page is shown, its container is registered on the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(addon.dashboardContainer))
        DashboardManager.getInstance().closeDashBoard()
        // Idling lets the close's fragment removal run before the registration is checked again.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertFalse(EventBus.getDefault().isRegistered(addon.dashboardContainer))
    }
}
