/*
 * Binds one recipe to a RecipeTile row in a RecyclerView. On bind, the holder combines the recipe
 * with state from Koin-injected services (UGC feature flag, appliance count, authentication) and
 * the caller's selection flags into a RecipeTileModel. It sets that model on the tile and routes
 * bookmark taps to the notebook bottom-sheet listener with the recipe's grouping and recipe ids.
 * recycle cancels the tile's image load when the holder is released.
 */
package com.zensavo.modrecipes.ui.recipes.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.widget.tile.RecipeModelMapper
import com.zensavo.modrecipes.ui.widget.tile.RecipeTile
import com.zensavo.modrecipes.ui.widget.tile.RecipeTileBookmarkClickListener
import com.zensavo.modrecipes.ui.widget.tile.RecipeTileModel
import org.koin.core.KoinComponent
import org.koin.core.inject

class RecipesViewHolder(v: View) : RecyclerView.ViewHolder(v), KoinComponent {

    /**
     * The item view itself must be a RecipeTile; any other root view makes this cast throw
     * ClassCastException when the holder is constructed.
     */
    private val recipeTile: RecipeTile = v as RecipeTile
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase by inject()
    private val featureFlagService: FeatureFlagService by inject()
    private val userInformationService: RecipesUserInformationService by inject()

    fun bind(
        item: RecipesRecipe,
        isSelectable: Boolean,
        isSelected: Boolean,
        showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
    ) {
        val recipeModel: RecipeTileModel = RecipeModelMapper(
            item,
            featureFlagService.isUgcFeatureEnabled(),
            getSelectedApplianceUseCase().size > 1,
            userInformationService.isUserAuthenticated(),
            isSelectable,
            isSelected
        )
        recipeTile.setRecipe(recipeModel)
        recipeTile.setOnBookmarkClickListener(object : RecipeTileBookmarkClickListener {
            override fun onRecipeTileBookmarkClicked() {
                showNotebookBottomSheetListener.onShowNotebookBottomSheetRequested(
                    item.groupingId.functionalId,
                    item.fid.functionalId
                )
            }
        })
    }

    fun recycle() {
        recipeTile.cancelImageLoading()
    }
}
