/*
 * Binds a recipe to a RecipeTile view, building its display model from the recipe plus three
 * current app facts: whether the UGC feature is enabled, whether more than one appliance is
 * selected and whether the user is signed in. The three services come from Koin and are resolved
 * lazily on first use. Each bind replaces the tile's click and bookmark listeners, and recycle
 * stops image loading.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.widget.tile.RecipeModelMapper
import com.zensavo.modrecipes.ui.widget.tile.RecipeTile
import com.zensavo.modrecipes.ui.widget.tile.RecipeTileBookmarkClickListener

import org.koin.core.KoinComponent
import org.koin.core.inject

class RecipesBlockItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
    /**
     * The holder's view must itself be a RecipeTile, and any other view fails this cast at
     * construction.
     */
    private val recipeTile: RecipeTile = itemView as RecipeTile

    private val selectedApplianceUseCase: GetSelectedApplianceUseCase by inject()
    private val featureFlagService: FeatureFlagService by inject()
    private val userInformationService: RecipesUserInformationService by inject()


    fun bind(item: RecipesBlockItemsBean, onItemClickListener: OnAdapterItemClick?, showNotebookBottomSheetListener: ShowNotebookBottomSheetListener?) {
        val recipe = item.recipe
        // The flags are read again on every bind, so a rebound tile reflects current values. For
        // example, two selected appliances give true, while one or none give false.
        val model = RecipeModelMapper(
            recipe,
            featureFlagService.isUgcFeatureEnabled(),
            selectedApplianceUseCase().size > 1,
            userInformationService.isUserAuthenticated()
        )

        recipeTile.setRecipe(model)

        recipeTile.setOnClickListener {
            onItemClickListener?.onItemClick(recipeTile.context, item)
        }

        recipeTile.setOnBookmarkClickListener(object : RecipeTileBookmarkClickListener {
            override fun onRecipeTileBookmarkClicked() {
                showNotebookBottomSheetListener?.onShowNotebookBottomSheetRequested(recipe.groupingId.functionalId, recipe.fid.functionalId)
            }
        })
    }

    fun recycle() {
        recipeTile.cancelImageLoading()
    }
}
