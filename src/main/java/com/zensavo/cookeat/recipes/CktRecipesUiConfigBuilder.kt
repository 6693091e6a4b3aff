/*
 * Builds the recipes UI module configuration. Each call creates a fresh builder, registers the
 * tips block as the only custom block, attaches one new instance of each listener and service
 * below, and builds the result.
 */
package com.zensavo.cookeat.recipes

import com.zensavo.cookeat.recipe.detail.block.custom.TipsBlock
import com.zensavo.cookeat.recipes.uiservices.CktAddKitchenwareButtonListener
import com.zensavo.cookeat.recipes.uiservices.CktFilterRedirectionListener
import com.zensavo.cookeat.recipes.uiservices.CktNutritionalInformationListener
import com.zensavo.cookeat.recipes.uiservices.CktRecipeDetailCommentButtonListener
import com.zensavo.cookeat.recipes.uiservices.CktRecipesContentService
import com.zensavo.cookeat.recipes.uiservices.CktRecipesUserInformationService
import com.zensavo.cookeat.recipes.uiservices.CktSbsWeighingButtonListener
import com.zensavo.cookeat.recipes.uiservices.CktSearchWeighingButtonListener
import com.zensavo.cookeat.recipes.uiservices.CktShareRecipeListener
import com.zensavo.modrecipes.ui.initializer.RecipesUiModuleConfiguration

class CktRecipesUiConfigBuilder() {

    /**
     * Called as a function. No state is kept between calls, so each call returns a configuration
     * that holds its own new listener and service objects.
     */
    operator fun invoke(): RecipesUiModuleConfiguration {
        val configuration = RecipesUiModuleConfiguration.Builder()

        // custom blocks
        configuration.setCustomBlocks(listOf(TipsBlock::class.java))

        // ui services
        configuration.setRecipeDetailCommentButtonListener(CktRecipeDetailCommentButtonListener())
        configuration.setShareRecipeListener(CktShareRecipeListener())
        configuration.setSbsWeighingButtonListener(CktSbsWeighingButtonListener())
        configuration.setNutritionalInformationListener(CktNutritionalInformationListener())
        configuration.setAddKitchenwareButtonListener(CktAddKitchenwareButtonListener())
        configuration.setRecipesUserInformationService(CktRecipesUserInformationService())
        configuration.setSearchWeighingButtonListener(CktSearchWeighingButtonListener())
        configuration.setRecipesContentService(CktRecipesContentService())
        configuration.setFilterRedirectionListener(CktFilterRedirectionListener())

        // build() runs only after all the setters above, so every listener and service registered
        // here is part of the returned configuration.
        return configuration.build()
    }
}
