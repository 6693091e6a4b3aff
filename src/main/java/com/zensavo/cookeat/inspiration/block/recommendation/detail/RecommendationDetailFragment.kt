/*
 * Shows a block-based recommendation detail screen. In onCreate the presenter gets a toolbar title
 * and a block provider wired with navigation, notebook and item-removal callbacks, plus tablet,
 * screen-width, feature-flag and appliance inputs. The only state kept across recreation is the
 * recipe info for the notebook bottom sheet: it is saved to the bundle and read back in onCreate.
 * onResume and each notebook request rebuild the bottom sheet service from that info. A request
 * therefore stores the info first, then rebuilds the service, then shows the sheet and logs an
 * event.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.detail.listener.RecommendationDetailInformationClickedListener
import com.zensavo.cookeat.inspiration.block.recommendation.detail.provider.RecommendationDetailBlockProvider
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockFragment
import com.zensavo.cookeat.uiblock.block.BlockPresenter
import com.zensavo.cookeat.utils.screenDimension
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.recommendation.RecommendationService
import com.zensavo.modrecipes.ui.analytics.events.notebook.RecipeTileNotebookAddButtonEvent
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnDeleteRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetService
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetServiceRecipeInfo
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class RecommendationDetailFragment : BlockFragment() {

    private val applianceSelectionApi: ApplianceSelectionApi by inject()
    private val featureFlagService: FeatureFlagService by inject()
    private val eventCollector: GSEventCollector by inject()

    /**
     * Replaced on every onResume and every notebook request rather than reused, and stays null
     * until the first of these runs.
     */
    private var notebookBottomSheetService: NotebookBottomSheetService? = null
    /**
     * Holds the last topRecipeId and variantId pair requested. It is restored in onCreate so the
     * service rebuilt in onResume gets the same pair after recreation.
     */
    private var notebookBottomSheetServiceRecipeInfo: NotebookBottomSheetServiceRecipeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(
            BlockPresenter()
                .withToolbar(getString(R.string.common_recommendation_detail_title))
                .withBlocks(
                    RecommendationDetailBlockProvider(
                        object : OnGoToActivityListener {
                            override fun onGoToActivityRequested(
                                tag: String,
                                vararg parameters: NavigationParameter
                            ) {
                                // Forwards navigation requests from blocks, with the tag and
                                // parameters passed through unchanged; the cast expects the host
                                // activity to be an AppCompatActivity.
                                NavigationManager.getInstance().goTo(
                                    activity as AppCompatActivity, tag, *parameters
                                )
                            }
                        },
                        showNotebookBottomSheetListener(),
                        getKoin().rootScope.get<RecommendationService>(),
                        RecommendationDetailInformationClickedListener {
                            // The listener's argument goes straight to the adapter, which removes
                            // that item from the displayed blocks.
                            blockAdapter.removeItem(
                                it
                            )
                        },
                        CompatibilityUtil.isTablet(activity),
                        screenDimension(activity!!).x,
                        featureFlagService.isUgcFeatureEnabled(),
                        applianceSelectionApi
                    )
                )
        )
        // On first creation there is no bundle, so the info stays null until a notebook request
        // sets it.
        if (savedInstanceState != null) {
            notebookBottomSheetServiceRecipeInfo =
                savedInstanceState.getParcelable(KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID)
        }
    }

    override fun onResume() {
        super.onResume()
        initNoteBookBottomSheetService()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Written even when null, so a later restore then reads null for this key.
        outState.putParcelable(
            KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID,
            notebookBottomSheetServiceRecipeInfo
        )
    }

    /**
     * Build & initialize the NotebookBottomSheetService instance.
     */
    private fun initNoteBookBottomSheetService() {
        // Makes a new instance on every call and drops the previous one; both notebook callbacks
        // receive the fragment's rootView.
        notebookBottomSheetService = NotebookBottomSheetService(
            notebookBottomSheetServiceRecipeInfo,
            activity as AppCompatActivity?,
            childFragmentManager,
            DefaultOnAddRecipeInNotebookCallback(rootView),
            DefaultOnDeleteRecipeInNotebookCallback(rootView)
        )
    }

    private fun showNotebookBottomSheetListener() =
        ShowNotebookBottomSheetListener { topRecipeId, variantId ->
            notebookBottomSheetServiceRecipeInfo =
                NotebookBottomSheetServiceRecipeInfo(topRecipeId, variantId)
            // Rebuilding before showing makes the sheet use the pair just stored rather than the
            // one captured at the last onResume.
            initNoteBookBottomSheetService()
            notebookBottomSheetService?.showBottomSheet()
            // Collected on every request, after the sheet has been asked to show.
            eventCollector.collectEvent(RecipeTileNotebookAddButtonEvent())
        }

    /**
     * Overridden as a no-op, so this screen shows no placeholder.
     */
    override fun showPlaceholder() {
        //Nothing to do
    }
}
