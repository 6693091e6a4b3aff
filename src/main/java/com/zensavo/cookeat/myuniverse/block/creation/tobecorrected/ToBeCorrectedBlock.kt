/*
 * Loads the creations that have the to-be-corrected status and turns them into block states for
 * the UI. load emits Pending first, then an Empty or Succeeded state. That state's UI carries the
 * item beans and a click callback, and every list ends with one create-recipe entry. Clicks go
 * back to onItemClicked, which builds an edit or create URL from the UGC feature, the selected
 * appliance and the user token. It then opens that URL with a view intent and sends an analytics
 * event.
 */
package com.zensavo.cookeat.myuniverse.block.creation.tobecorrected

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter.ToBeCorrectedBlockItemBean
import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter.ToBeCorrectedBlockItemBean.TYPE.CREATE_RECIPE
import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter.ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.feature.getUgcFeature
import com.zensavo.modrecipes.api.mycreations.block.data.MyCreationsService
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService

import io.reactivex.Observable

internal class ToBeCorrectedBlock(override val uniqueId: Int,
                                  private val myCreationsService: MyCreationsService,
                                  private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
                                  private val featureFlagService: FeatureFlagService,
                                  private val recipesUserInformationService: RecipesUserInformationService)
    : Block {

    override fun load(): Observable<BlockState> {
        // Each loaded recipe becomes an EDIT_RECIPE bean. mapTo builds a mutable list so that the
        // create entry can be appended to it below.
        return myCreationsService.load(RecipesConstants.Status.TO_BE_CORRECTED)
            .map { recipes -> recipes.mapTo(mutableListOf()) { ToBeCorrectedBlockItemBean(EDIT_RECIPE, it) } }
            .map<BlockState> {
                val onAdapterItemClick = OnAdapterItemClick { context, selectedObject -> onItemClicked(context, selectedObject) }

                // With no recipes, the list holds only the create entry. For example, zero recipes
                // give one item in an Empty state, and three recipes give four items in a
                // Succeeded state.
                if (it.isEmpty()) {
                    val createRecipe = listOf(ToBeCorrectedBlockItemBean(CREATE_RECIPE, null))
                    BlockState.Empty(
                        ToBeCorrectedBlockUi(uniqueId, createRecipe, onAdapterItemClick)
                    )
                } else {
                    // The "create recipe" entry always comes last
                    it.add(ToBeCorrectedBlockItemBean(CREATE_RECIPE, null))
                    BlockState.Succeeded(
                        ToBeCorrectedBlockUi(uniqueId, it, onAdapterItemClick)
                    )
                }
            }
            .toObservable()
            .startWith(BlockState.Pending)
    }

    internal fun onItemClicked(context: Context, selectedObject: AbsAdapterModel) {
        val selectedAppliance = getSelectedApplianceUseCase()
        val userToken = recipesUserInformationService.getUserToken() ?: ""
        // Items are dispatched by comparing the type string with the enum constant names, so a
        // type matching neither name throws.
        when (selectedObject.type) {
            EDIT_RECIPE.name -> {
                val recipe = (selectedObject as ToBeCorrectedBlockItemBean).recipe
                // Nothing is opened and no event is sent when the recipe or its functional id is
                // null.
                recipe?.fid?.functionalId
                    ?.let {
                        openUrl(context, featureFlagService.getUgcFeature().getEditRecipeUrl(
                            it,
                            selectedAppliance,
                            userToken
                        ))
                        AnalyticsUtils.sendEditRecipeEvent()
                    }
            }
            CREATE_RECIPE.name -> {
                openUrl(context, featureFlagService.getUgcFeature().getCreateRecipeUrl(selectedAppliance, userToken))
                AnalyticsUtils.sendCreateRecipeEvent()
            }
            else -> throw IllegalArgumentException("Unexpected item type: ${selectedObject.type}")
        }
    }

    private fun openUrl(context: Context, url: String?) {
        // The URL is handled by whichever activity answers ACTION_VIEW for it, started from the
        // given context.
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        context.startActivity(i)
    }
}
