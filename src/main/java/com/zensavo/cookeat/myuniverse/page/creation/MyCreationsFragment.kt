/*
 * Shows the user's own recipe creations as a block list and handles what those blocks ask for:
 * opening pages, opening the notebook bottom sheet, and showing an empty-state view that opens a
 * create-recipe page. The recipe and variant last chosen for the notebook sheet are kept in a
 * field. That field is saved to the instance-state bundle and read back in onCreate. Each onResume
 * then builds a fresh sheet service from it, so a pending selection survives the fragment being
 * recreated.
 */
package com.zensavo.cookeat.myuniverse.page.creation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.provider.MyCreationsProvider
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockFragment
import com.zensavo.cookeat.uiblock.block.BlockPresenter
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.feature.getUgcFeature
import com.zensavo.modrecipes.api.mycreations.block.data.MyCreationsService
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils
import com.zensavo.modrecipes.ui.analytics.events.notebook.RecipeTileNotebookAddButtonEvent
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnDeleteRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetService
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetServiceRecipeInfo
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService

import org.koin.android.ext.android.inject

/**
 * Bundle key under which the pending notebook-sheet recipe info is saved in onSaveInstanceState
 * and read back in onCreate.
 */
const val KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID = "KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID"

class MyCreationsFragment : BlockFragment(), OnGoToActivityListener, ShowNotebookBottomSheetListener {

    private var notebookBottomSheetService: NotebookBottomSheetService? = null
    /**
     * Recipe and variant the notebook sheet was last requested for. It stays null until a tile
     * asks for the sheet or a saved bundle supplies it.
     */
    private var notebookBottomSheetServiceRecipeInfo: NotebookBottomSheetServiceRecipeInfo? = null

    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase by inject()
    private val featureFlagService: FeatureFlagService by inject()
    private val myCreationService: MyCreationsService by inject()
    private val recipesUserInformationService: RecipesUserInformationService by inject()

    private val eventCollector: GSEventCollector by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is passed in the first two listener slots, since it implements both
        // listener interfaces that blocks call back into.
        setPresenter(BlockPresenter()
                .withBlocks(MyCreationsProvider(this,
                        this,
                        myCreationService,
                        getSelectedApplianceUseCase,
                        featureFlagService,
                        recipesUserInformationService)))

        // The bundle is null on first creation, so the recipe info is only restored when the
        // fragment is recreated from saved state.
        savedInstanceState?.let {
            notebookBottomSheetServiceRecipeInfo = it.getParcelable(KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID)
        }
    }

    override fun onResume() {
        super.onResume()
        // The sheet service is rebuilt on every resume from the current recipe info, activity and
        // child fragment manager. This way it never keeps references from before a recreation.
        initNoteBookBottomSheetService()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null recipe info is saved as is and comes back as null in onCreate.
        outState.putParcelable(KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID, notebookBottomSheetServiceRecipeInfo)
    }

    /**
     * Show placeholder when no creations.
     */
    override fun showPlaceholder() {
        // Reuse the already inflated submit button, otherwise inflate the empty view into the placeholder
        val submitButton = (view!!.findViewById<FrameLayout>(R.id.flPlaceholder) as FrameLayout).
                findViewById<Button>(R.id.btSubmitRecipe) ?: (layoutInflater.inflate(
                R.layout.view_empty_creations, view!!.findViewById<FrameLayout>(R.id.flPlaceholder) as FrameLayout, true))
                .findViewById<Button>(R.id.btSubmitRecipe)
        // If neither the existing nor the inflated layout has the submit button, no click handler
        // is set.
        submitButton?.setOnClickListener {
            val selectedAppliance = getSelectedApplianceUseCase()
            // A missing user token is replaced by an empty string, so a create-recipe URL is still
            // built.
            val lastUserToken = recipesUserInformationService.getUserToken() ?: ""
            // When the fragment has no context, neither the page is opened nor the analytics event
            // is sent.
            context?.let {
                openUrl(it, featureFlagService.getUgcFeature()
                        .getCreateRecipeUrl(selectedAppliance, lastUserToken))
                AnalyticsUtils.sendCreateRecipeEvent()
            }
        }
    }

    /**
     * Handle go to activity requested by the uiblock.
     *
     * @param tag        Page Tag
     * @param parameters Parameters
     */
    override fun onGoToActivityRequested(tag: String, vararg parameters: NavigationParameter) {
        // The vararg parameters are spread back out so the navigation manager receives them one by
        // one.
        NavigationManager.getInstance().goTo(activity as AppCompatActivity, tag, *parameters)
    }

    /**
     * Init notebookBottomSheet.
     */
    private fun initNoteBookBottomSheetService() {
        // Each call replaces the previous service instance. The add and delete callbacks are both
        // given the fragment's root view.
        notebookBottomSheetService = NotebookBottomSheetService(notebookBottomSheetServiceRecipeInfo,
                activity as AppCompatActivity?,
                childFragmentManager,
                DefaultOnAddRecipeInNotebookCallback(rootView),
                DefaultOnDeleteRecipeInNotebookCallback(rootView))
    }

    /**
     * Show NoteBookBottomSheet.
     * @param topRecipeId The recipe id.
     * @param variantId The variant id.
     */
    override fun onShowNotebookBottomSheetRequested(topRecipeId: String, variantId: String) {
        // The info is stored before the service is built, so the new service targets this recipe
        // and onSaveInstanceState persists the same selection.
        notebookBottomSheetServiceRecipeInfo = NotebookBottomSheetServiceRecipeInfo(topRecipeId, variantId)
        initNoteBookBottomSheetService()
        notebookBottomSheetService?.showBottomSheet()
        // The add-button event is collected only after the sheet has been asked to show.
        eventCollector.collectEvent(RecipeTileNotebookAddButtonEvent())
    }

    private fun openUrl(context: Context, url: String) {
        // An ACTION_VIEW intent with the URL as data lets the system choose an app that can open
        // the link.
        val notebookIntent = Intent(Intent.ACTION_VIEW)
        notebookIntent.data = Uri.parse(url)
        context.startActivity(notebookIntent)
    }

    companion object {

        /**
         * Tag derived from the class's simple name.
         */
        val TAG: String = MyCreationsFragment::class.java.simpleName

        /**
         * @return an instance of [MyCreationsFragment]
         */
        fun newInstance(): MyCreationsFragment {
            return MyCreationsFragment()
        }
    }
}
