/*
 * Hosts the home inspiration screen. onCreate builds a BlockPresenter whose blocks come from
 * InspirationBlockProvider, gives it to a BlockFragment that is either reused by tag or newly
 * created, and places that fragment in the container. Navigation and notebook requests from the
 * blocks come back through two listener objects made here. The recipe picked for the notebook
 * sheet lives in a field that is saved and restored with the instance state. It feeds a
 * NotebookBottomSheetService that is rebuilt on each resume and each sheet request, while Batch
 * in-app messaging is on only between onResume and onPause.
 */
package com.zensavo.cookeat.inspiration

import android.os.Bundle
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.batch.BatchHelper
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.cookeat.inspiration.block.recipe.data.RecipeBlockService
import com.zensavo.cookeat.inspiration.dialog.DislikedFoodDiscoverDialogFragment
import com.zensavo.cookeat.inspiration.provider.InspirationBlockProvider
import com.zensavo.cookeat.inspiration.usecase.IsMultiApplianceUseCase
import com.zensavo.cookeat.inspiration.usecase.ShouldDisplayDislikedFoodDiscoverUseCase
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockFragment
import com.zensavo.cookeat.uiblock.block.BlockPresenter
import com.zensavo.cookeat.utils.screenDimension
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modnews.api.NewsApi
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.recommendation.RecommendationService
import com.zensavo.modrecipes.ui.analytics.events.notebook.RecipeTileNotebookAddButtonEvent
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnDeleteRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetService
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetServiceRecipeInfo
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class InspirationActivity : CookeatThemeActivity() {

    private val eventCollector: GSEventCollector by inject()
    private val isMultiApplianceUseCase: IsMultiApplianceUseCase by inject()
    private val featureFlagService: FeatureFlagService by inject()
    /**
     * Used only for the page-load event; the notebook add-button event goes through
     * eventCollector.
     */
    private val gsEventCollector: GSEventCollector by inject()
    private val shouldDisplayDislikedFoodDiscoverUseCase : ShouldDisplayDislikedFoodDiscoverUseCase by inject()

    /**
     * First read in onCreate after super.onCreate, so a BlockFragment restored under
     * BlockFragment.TAG after recreation is reused; otherwise a new InspirationFragment is made.
     */
    private val fragment by lazy {
        val fragment = supportFragmentManager.findFragmentByTag(BlockFragment.TAG)
        if (fragment == null || fragment !is BlockFragment) {
            InspirationFragment()
        } else {
            fragment
        }
    }

    private var notebookBottomSheetService: NotebookBottomSheetService? = null
    private var notebookBottomSheetServiceRecipeInfo: NotebookBottomSheetServiceRecipeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inspiration)

        // A new presenter is built on every onCreate, including after recreation, so a reused
        // fragment always receives a fresh one.
        val inspirationPresenter = BlockPresenter()
            .withFooter()
            .withBackground()
            .withBlocks(
                InspirationBlockProvider(
                    onGoToActivityListener(),
                    showNotebookBottomSheetListener(),
                    get<AppConfigurationApi>(),
                    get<RecipeBlockService>(),
                    get<RecommendationService>(),
                    get<UserApi>(),
                    get<NewsApi>(),
                    get<ApplianceSelectionApi>(),
                    ::startSignUp,
                    ::openCookies,
                    isTablet(),
                    screenDimension().x,
                    isMultiApplianceUseCase,
                    featureFlagService.isUgcFeatureEnabled(),
                    get<RemoteConfigDataSource>()
                )
            )

        // Set before the transaction is committed, so the fragment already holds its presenter
        // when attached.
        fragment.setPresenter(inspirationPresenter)

        // Replacing under BlockFragment.TAG keeps the fragment findable by the lazy lookup after
        // recreation.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, BlockFragment.TAG)
            .commit()

        // Reads the same key written in onSaveInstanceState. On first launch the field stays null,
        // so the service is first built without recipe info.
        savedInstanceState?.let {
            notebookBottomSheetServiceRecipeInfo =
                it.getParcelable("KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID")
        }

        // Runs on every onCreate, including recreation, whenever the use case returns true.
        if (shouldDisplayDislikedFoodDiscoverUseCase.invoke()) {
            DislikedFoodDiscoverDialogFragment().show(supportFragmentManager, DislikedFoodDiscoverDialogFragment.TAG)
        }
    }

    /**
     * Passed to the block provider as a callback. The trailing lambda given to the navigator shows
     * the no-connection error dialog with a null tag.
     */
    private fun startSignUp() {
        get<UserNavigator>().startRcuSignInActivity(
            this,
            true,
            getString(R.string.common_settings_loginsignup_title)
        ) {
            ErrorDialogFragment.newInstance(
                getString(R.string.user_network_no_connection_alert_title),
                getString(R.string.user_network_no_connection_alert_message),
                getString(R.string.user_network_no_connection_alert_button)
            ).show(supportFragmentManager, null)
        }
    }

    private fun openCookies() {
        NavigationManager.getInstance().goTo(this, CookeatNavigationDictionary.CookiesPath.TAG)
    }

    /**
     * Builds a new service each call from the current recipe info and the fragment's rootView, so
     * it needs the fragment's view to exist. It is called only from onResume and the sheet
     * listener.
     */
    private fun initNoteBookBottomSheetService() {
        notebookBottomSheetService = NotebookBottomSheetService(
            notebookBottomSheetServiceRecipeInfo,
            this,
            supportFragmentManager,
            DefaultOnAddRecipeInNotebookCallback(fragment.rootView),
            DefaultOnDeleteRecipeInNotebookCallback(fragment.rootView)
        )
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here picks up recipe info restored in onCreate and the fragment's current
        // root view.
        initNoteBookBottomSheetService()
        gsEventCollector.collectPageLoad(GSPageLoadEvent("HOME", "Home"))

        // In-app messages are enabled only while resumed. Any pending message is popped right
        // after enabling.
        BatchHelper.enableInAppMessaging(true)
        BatchHelper.popPendingMessageIfNeeded(this)
    }

    override fun onPause() {
        super.onPause()
        // Turned off when leaving the foreground, so messages are not displayed over other
        // screens.
        BatchHelper.enableInAppMessaging(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the last requested recipe across recreation, so onCreate and onResume can rebuild
        // the service for it.
        outState.putParcelable(
            "KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID",
            notebookBottomSheetServiceRecipeInfo
        )
    }

    private fun onGoToActivityListener(): OnGoToActivityListener {
        return object : OnGoToActivityListener {
            override fun onGoToActivityRequested(tag: String, vararg parameters: NavigationParameter) {
                // Forwards the tag and the spread vararg parameters, using the activity as the
                // navigation context.
                NavigationManager.getInstance().goTo(this@InspirationActivity, tag, *parameters)
            }
        }
    }

    private fun showNotebookBottomSheetListener(): ShowNotebookBottomSheetListener {
        return object : ShowNotebookBottomSheetListener {
            override fun onShowNotebookBottomSheetRequested(topRecipeId: String, variantId: String) {
                // The field is set first, because a service built earlier captured the previous
                // info. For example, a tap with recipe "r1" and variant "v2" stores that pair,
                // rebuilds the service around it, shows the sheet, then logs the tap.
                notebookBottomSheetServiceRecipeInfo = NotebookBottomSheetServiceRecipeInfo(topRecipeId, variantId)
                initNoteBookBottomSheetService()
                notebookBottomSheetService?.showBottomSheet()
                eventCollector.collectEvent(RecipeTileNotebookAddButtonEvent())
            }
        }
    }
}
