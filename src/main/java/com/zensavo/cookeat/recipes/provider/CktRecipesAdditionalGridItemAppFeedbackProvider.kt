/*
 * Adds an app-feedback tile to the recipes grid when feedback is enabled for the market and the
 * FeedbackManager singleton says custom behaviour should trigger for the current item count. Once
 * recipes are shown, the provider registers itself as a FeedbackManager listener and unregisters
 * in onDestroy, so later feedback callbacks can add or remove the tile. The adapter model is built
 * once and reused. Tapping the tile opens a feedback dialog with the market, language and feedback
 * email.
 */
package com.zensavo.cookeat.recipes.provider

import android.content.Context

import com.zensavo.cookeat.R
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.appfeedback.AppFeedbackAdapterModel
import com.zensavo.cookeat.recipes.consumer.CktRecipesAdditionalGridItemConsumer
import com.zensavo.cookeat.recipes.listener.AppFeedbackNavigationListener
import com.zensavo.modappfeedback.service.FeedbackManager
import com.zensavo.modappfeedback.utils.FeedbackConstants
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

class CktRecipesAdditionalGridItemAppFeedbackProvider(
        private val appConfigurationApi: AppConfigurationApi,
        private val localeService: GSLocaleService,
        private val consumer: CktRecipesAdditionalGridItemConsumer,
        private val navigationListener: AppFeedbackNavigationListener) : CktRecipesAdditionalGridItemProvider, FeedbackManager.FeedbackListener {

    private var appFeedbackAdapterModel: AppFeedbackAdapterModel? = null

    override fun onResume() {
    }

    override fun onRecipesShown(context: Context) {
        if (appConfigurationApi.isFeedbackEnabledForMarket) {
            FeedbackManager.getInstance().addFeedBackListener(this)
            // The model is kept across calls and must exist before addItemIfNeeded runs, because
            // that method does nothing while the model is null.
            appFeedbackAdapterModel = appFeedbackAdapterModel
                    ?: AppFeedbackAdapterModel(R.layout.app_feedback_grid_item, onRecipeItemClick, context)
            // The launch action is logged each time recipes are shown on an enabled market, not
            // only once per process.
            FeedbackManager.getInstance().logAction(FeedbackConstants.Scenario.USER_LAUNCHED_APP)
            addItemIfNeeded()
        }
    }

    override fun onDestroy() {
        if (appConfigurationApi.isFeedbackEnabledForMarket) {
            // Removal is guarded by the same flag that guarded registration in onRecipesShown.
            FeedbackManager.getInstance().removeFeedbackListener(this)
        }
    }

    override fun onFeedbackDismissed() {
        // The tile is removed at the minCollectionSize index, the same index it is inserted at,
        // with no check that it is present.
        consumer.removeItemToRecyclerView(appConfigurationApi.feedbackFeature.minCollectionSize)
    }

    override fun onFeedbackItemHasToBeTriggered() {
        addItemIfNeeded()
    }

    override fun onFeedbackItemHasToBeRemoved() {
        // The tile is removed only if one is in the grid, so a redundant callback leaves the list
        // unchanged.
        if (consumer.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
            consumer.removeItemToRecyclerView(appConfigurationApi.feedbackFeature.minCollectionSize)
        }
    }

    private fun addItemIfNeeded() {
        // The type check stops a second tile when onRecipesShown and
        // onFeedbackItemHasToBeTriggered both pass the trigger test.
        if (FeedbackManager.getInstance().shouldTriggerCustomBehavior(consumer.getItemsCount()) && !consumer.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
            appFeedbackAdapterModel?.let {
                consumer.addItemToRecyclerView(it, appConfigurationApi.feedbackFeature.minCollectionSize, false)
            }
        }
    }

    override fun onFeedbackItemTriggered() {
        // Nothing to do for recipe, we use onFeedbackItemHasToBeTriggered
    }

    /**
     * Each read builds a new listener object, but it is read only when the cached model is first
     * created.
     */
    private val onRecipeItemClick: OnAdapterItemClick
        get() = object : OnAdapterItemClick {
            override fun onItemClick(context: Context, selectedObject: AbsAdapterModel) {
                navigationListener.showAppFeedbackDialog(localeService.market,
                        localeService.lang, appConfigurationApi.feedbackEmail)
            }
        }

}
