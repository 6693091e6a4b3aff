/*
 * Opens RecipeDetailActivity from its cookeat link after a @Before step that puts into Koin what
 * the recipe screens use. The tests cover the notebook button signed out and signed in, the
 * start-recipe button, and sharing by mail. open builds the activity with its theme and waits
 * until the title is among the visible texts. content measures and lays out the detail view so
 * that texts sees children with real bounds, and actions reads the recorded button events.
 * Assertions read the screen, the events in ui.events and, for notebooks, the state in
 * NotebookApi.
 */
package com.zensavo.modrecipes.ui.recipe.detail

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zensavo.cookeat.utils.getDomainList
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modcore.service.core.domain.GSMutableDomainService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.feature.UgcFeature
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.integration.di.recipesCoreModule
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookFavoriteRecipeEvent
import com.zensavo.modrecipes.ui.analytics.events.recipedetail.RecipeDetailButtonEvent
import com.zensavo.modrecipes.ui.analytics.events.recipedetail.RecipeDetailButtonEvent.RecipeDetailAction
import com.zensavo.modrecipes.ui.analytics.events.recipedetail.RecipeShareEvent
import com.zensavo.modrecipes.ui.recipe.detail.bottomsheet.RecipeDetailBottomSheetFragment
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.addon.DefaultAddon
import com.zensavo.modvocal.managers.VocalManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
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

/**
 * The recipe detail screen opened from its link, as the app's navigation opens it, on the recipes
 * of the back-end replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecipeDetailActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Before
    fun startAsTheApp() {
        // What the app's start adds for the recipe screens: its domains, the addon manager with the
        // add-on of the selected cooker (not connected), the market's UGC feature and the vocal manager.
        (ui.get<GSDomainService>() as GSMutableDomainService).configure(*getDomainList(ui.context).toTypedArray())
        // recipesCoreModule is loaded before the AddonManager is fetched from the rule.
        loadKoinModules(recipesCoreModule)
        val addonManager = ui.get<AddonManager>()
        // The startup add-on takes its id, domain and group from the rule's cookeo, so it matches
        // the appliance the screens are given, with no connection.
        addonManager.addStartupAddon(DefaultAddon(object : AddonAppliance {
            override val applianceId = ui.cookeo.id
            override val applianceName = "Cookeo"
            override val applianceDomain = ui.cookeo.domain
            override val applianceGroupId = ui.cookeo.groupId
            override val connectionType = ConnectionType.NONE
        }, addonManager))
        // The UGC feature is registered in FeatureFlagService before any activity is built.
        ui.get<FeatureFlagService>().addFeature(UgcFeature(true, "report@recipes.example", "", "", ui.get<GSLocaleService>()))
        // VocalManager is set up through a static call, not through Koin, so it needs this
        // separate step.
        VocalManager.initialize(ui.context)
    }

    /** Opens the recipe and waits until its title is shown. */
    private fun open(variantId: String, topRecipeId: String, title: String): RecipeDetailActivity {
        // Only variantId and topRecipeId change between tests, and EXTRA_DOMAIN stays PRO_COO.
        val uri = Uri.parse("cookeat://app/recipe_detail?variantId=$variantId&topRecipeId=$topRecipeId&EXTRA_DOMAIN=PRO_COO")
        val controller = Robolectric.buildActivity(RecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri))
        // The theme is set on the instance before setup, so it is in place when onCreate inflates
        // the views. Setting it after setup would come too late.
        controller.get().setTheme(R.style.GSMoufalTheme)
        val activity = controller.setup().get()
        // The title counts only when it is visible in the laid-out content, so a hidden title or
        // one not yet laid out does not end the wait.
        ui.waitFor { texts(content(activity)).contains(title) }
        return activity
    }

    private fun content(activity: RecipeDetailActivity): ViewGroup {
        val content = activity.findViewById<ViewGroup>(R.id.content_recipe_detail_recipe_detail)
        // measure(0, 0) passes UNSPECIFIED specs, so the view takes the size it asks for. The
        // layout call then gives every child bounds, which RecyclerViews need before they bind
        // rows.
        content.measure(0, 0)
        content.layout(0, 0, content.measuredWidth, content.measuredHeight)
        return content
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE drops its whole
     * subtree, and leaves that are not text views add nothing. TextView is tested before
     * ViewGroup, so a Button contributes its label.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs every task queued on the main looper, so the effects of a click are processed before
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each RecipeDetailButtonEvent must carry exactly one parameter, or single throws. That
     * parameter's value is the action recorded.
     */
    private fun actions() = ui.events.filterIsInstance<RecipeDetailButtonEvent>().map { it.parameters.values.single() }

    @Test
    fun `the notebook button asks a signed-out user to sign in`() {
        val activity = open("101", "1001", "Poulet au curry")

        // clickMenuItem sends the item through the activity's options-menu handling, as a tap
        // would.
        shadowOf(activity).clickMenuItem(R.id.action_bookmarks)
        idle()

        // With no user token set, exactly one sign-in request is counted.
        assertEquals(1, ui.authenticationAsked)
        // Exactly one button event is recorded, and it is the add-to-notebook action.
        assertEquals(listOf(RecipeDetailAction.ACTION_ADD_TO_NOTEBOOK.value), actions())
    }

    @Test
    fun `a signed-in user adds the recipe to a notebook picked in the notebooks sheet`() {
        // The token is set before the activity is built, so the screen opens with a signed-in
        // user.
        ui.userToken = "signed-in"
        val notebooks = ui.get<NotebookApi>()
        // The notebook exists before the activity opens, so the sheet can list it.
        notebooks.createNotebook("Desserts", null).blockingAwait(15, TimeUnit.SECONDS)
        val activity = open("101", "1001", "Poulet au curry")

        shadowOf(activity).clickMenuItem(R.id.action_bookmarks)
        idle()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<RecipeDetailFragment>().single()
        // The sheet is a child of RecipeDetailFragment, so it is looked up by tag in that
        // fragment's childFragmentManager, not the activity's.
        val sheet = detail.childFragmentManager.findFragmentByTag(RecipeDetailBottomSheetFragment.TAG) as RecipeDetailBottomSheetFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_notebook_list)
        // More than one item must be listed before position 0 is clicked.
        ui.waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap is checked through NotebookApi: recipe 1001 must end up in a notebook.
        ui.waitFor { notebooks.isRecipeInNotebook("1001").blockingGet() }
        assertEquals(1, ui.events.filterIsInstance<NotebookFavoriteRecipeEvent>().size)
        // Titles are gathered from page 0 of every notebook, so the recipe must appear exactly
        // once across them all.
        assertEquals(listOf("Poulet au curry"), notebooks.getNotebooks().blockingGet().notebooksList.flatMap {
            notebooks.getRecipesFromNotebookIdAndPageNumber(it.identifier.functionalId, 0).blockingGet().content.map { recipe -> recipe.title }
        })
    }

    @Test
    fun `the state buttons offer to start a recipe with steps`() {
        val activity = open("101", "1001", "Poulet au curry")
        val fab = activity.findViewById<FloatingActionButton>(R.id.fab_start_recipe)

        assertTrue(fab.isEnabled)
        // createdFromResId compares the resource the drawable was loaded from, not its pixels.
        assertEquals(R.drawable.ic_play, shadowOf(fab.drawable).createdFromResId)
        // The start item's title is expected to be the accessibility string of the start button.
        assertEquals(activity.getString(R.string.recipes_detail_start_recipe_button_accessibility),
                shadowOf(activity).optionsMenu.findItem(R.id.action_start_recipe).title)
    }

    @Test
    fun `a recipe is shared by mail before its image is loaded`() {
        val activity = open("101", "1001", "Poulet au curry")
        // Clearing the drawable puts the screen in the state of an image not yet loaded.
        activity.findViewById<ImageView>(R.id.iv_recipe_detail_image).setImageDrawable(null)
        val steps = activity.findViewById<RecyclerView>(R.id.rv_detail_steps)
        steps.measure(0, 0)
        // A 1080 by 100,000 layout makes room for every row, so the footer at the last position is
        // bound and has a holder.
        steps.layout(0, 0, 1080, 100_000)
        val footer = steps.findViewHolderForAdapterPosition(steps.adapter!!.itemCount - 1)!!.itemView

        footer.findViewById<View>(R.id.bt_sbs_footer_share_mail).performClick()
        idle()

        // SHARING_METHOD is read from every RecipeShareEvent, and exactly one event, with "email",
        // is expected.
        assertEquals(listOf("email"), ui.events.filterIsInstance<RecipeShareEvent>().map { it.parameters["SHARING_METHOD"] })
    }
}
