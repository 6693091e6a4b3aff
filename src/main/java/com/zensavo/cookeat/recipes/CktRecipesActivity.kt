/*
 * Wires the app's grid tile providers into the recipes module's results screen. onCreate resolves
 * the providers through Koin and forwards the fragment's recipes-shown event to them, and onResume
 * and onDestroy are forwarded as well. The providers call back through the consumer methods here,
 * which insert and remove tiles in the fragment's list while remembering each tile by the index it
 * was inserted at.
 */
package com.zensavo.cookeat.recipes

import android.os.Bundle

import com.zensavo.cookeat.R
import com.zensavo.cookeat.module.mapper.FeedbackUtils
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.recipes.consumer.CktRecipesAdditionalGridItemConsumer
import com.zensavo.cookeat.recipes.listener.AppFeedbackNavigationListener
import com.zensavo.cookeat.recipes.listener.DislikedFoodNavigationListener
import com.zensavo.cookeat.recipes.provider.CktRecipesAdditionalGridItemAppFeedbackProvider
import com.zensavo.cookeat.recipes.provider.CktRecipesAdditionalGridItemDislikedFoodProvider
import com.zensavo.cookeat.recipes.provider.CktRecipesAdditionalGridItemProvider
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.recipes.RecipesActivity
import com.zensavo.modrecipes.ui.recipes.RecipesFragment
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel
import com.zensavo.moduser.ui.navigation.UserNavigator

import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/**
 * The app's recipes results screen: the module's search results, with the app's extra grid tiles
 * (disliked foods, app feedback) that the grid providers add or remove once recipes are shown.
 */
class CktRecipesActivity : RecipesActivity(), CktRecipesAdditionalGridItemConsumer,
        DislikedFoodNavigationListener, AppFeedbackNavigationListener {

    private lateinit var gridItemProviders: List<CktRecipesAdditionalGridItemProvider>
    // The tiles by the index their provider added them at, which later insertions may have moved.
    private val tiles = mutableMapOf<Int, AbsAdapterModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This activity is passed twice as the Koin parameters of each provider. The list order
        // fixes the order in which the providers receive every event.
        gridItemProviders = listOf(
                get<CktRecipesAdditionalGridItemDislikedFoodProvider> { parametersOf(this, this) },
                get<CktRecipesAdditionalGridItemAppFeedbackProvider> { parametersOf(this, this) })

        recipesFragment.setOnRecipesShownListener(object : RecipesFragment.OnRecipesShownListener {
            override fun onRecipesShown() {
                gridItemProviders.forEach { it.onRecipesShown(this@CktRecipesActivity) }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        gridItemProviders.forEach { it.onResume() }
    }

    override fun onDestroy() {
        // The providers are told before the activity's own teardown runs.
        gridItemProviders.forEach { it.onDestroy() }
        super.onDestroy()
    }

    override fun getItemsCount(): Int = recipesFragment.itemsCount

    override fun hasAtLeastOneInstanceOfItemType(type: String): Boolean =
            recipesFragment.hasAtLeastOneInstanceOfItemType(type)

    override fun addItemToRecyclerView(item: AbsAdapterModel, index: Int, doesScrollWhenInserted: Boolean) {
        // A second tile added at the same index replaces the first in this map, so only the later
        // tile can be found by that index on removal.
        tiles[index] = item
        recipesFragment.addItemToRecyclerView(item, index)
        if (doesScrollWhenInserted) {
            // The fragment's list may be null, in which case the tile is inserted without
            // scrolling.
            recipesFragment.rvRecipes?.scrollToPosition(index)
        }
    }

    override fun removeItemToRecyclerView(position: Int) {
        // The provider's index is turned into the tile's current place. Example: a tile added at
        // 4, followed by another inserted at 2, now sits at 5, so removing position 4 removes
        // index 5. An index with no recorded tile, or with no adapter or item list, is passed
        // through unchanged.
        recipesFragment.removeItemToRecyclerView(tiles.remove(position)?.let { recipesFragment.recipesAdapter?.items?.indexOf(it) } ?: position)
    }

    override fun goToDislikedFoodDeclarationActivity() {
        NavigationManager.getInstance().goTo(this, CookeatNavigationDictionary.DislikedFoodDeclarationPath.TAG)
    }

    override fun goToSignInActivity() {
        get<UserNavigator>().startRcuSignInActivity(this, true, getString(R.string.common_settings_loginsignup_title), null)
    }

    override fun showAppFeedbackDialog(market: String, language: String, feedbackEmail: String) {
        FeedbackUtils.createFeedbackDialog(this, market, language, feedbackEmail, Bundle(), false)
                .show(supportFragmentManager)
    }
}
