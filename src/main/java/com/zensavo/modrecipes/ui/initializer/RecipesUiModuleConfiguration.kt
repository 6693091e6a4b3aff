/*
 * Gathers ten collaborators for the recipes UI module into one immutable holder: a list of
 * RecipeDetailBlock subclasses plus nine listener and service objects. A configuration can be made
 * in three ways: the public constructor, the Builder's chained setters followed by build(), or the
 * companion build function with a lambda. Both builder paths go through the private constructor,
 * which reads every Builder property. Every setter must therefore run before build(); otherwise
 * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
 */
package com.zensavo.modrecipes.ui.initializer

import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock
import com.zensavo.modrecipes.ui.service.AddKitchenwareButtonListener
import com.zensavo.modrecipes.ui.service.FilterRedirectionListener
import com.zensavo.modrecipes.ui.service.NutritionalInformationListener
import com.zensavo.modrecipes.ui.service.RecipeContentService
import com.zensavo.modrecipes.ui.service.RecipeDetailCommentButtonListener
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.service.SbsWeighingButtonListener
import com.zensavo.modrecipes.ui.service.SearchWeighingButtonListener
import com.zensavo.modrecipes.ui.service.ShareRecipeListener

/**
 * The public constructor takes all ten values positionally, so it needs no builder and cannot fail
 * for a missing value. Each value is stored by reference as given.
 */
class RecipesUiModuleConfiguration(
    customBlocks: List<Class<out RecipeDetailBlock>>,
    recipeDetailCommentButtonListener: RecipeDetailCommentButtonListener,
    shareRecipeListener: ShareRecipeListener,
    sbsWeighingButtonListener: SbsWeighingButtonListener,
    nutritionalInformationListener: NutritionalInformationListener,
    addKitchenwareButtonListener: AddKitchenwareButtonListener,
    recipesUserInformationService: RecipesUserInformationService,
    searchWeighingButtonListener: SearchWeighingButtonListener,
    recipesContentService: RecipeContentService,
    filterRedirectionListener: FilterRedirectionListener
) {

    /**
     * Holds Class objects rather than block instances. The out variance lets a caller pass, for
     * example, a List<Class<SomeBlock>> where SomeBlock extends RecipeDetailBlock.
     */
    val customBlocks: List<Class<out RecipeDetailBlock>>
    val recipeDetailCommentButtonListener: RecipeDetailCommentButtonListener
    val shareRecipeListener: ShareRecipeListener
    val sbsWeighingButtonListener: SbsWeighingButtonListener
    val nutritionalInformationListener: NutritionalInformationListener
    val addKitchenwareButtonListener: AddKitchenwareButtonListener
    val recipesUserInformationService: RecipesUserInformationService
    val searchWeighingButtonListener: SearchWeighingButtonListener
    val recipesContentService: RecipeContentService
    val filterRedirectionListener: FilterRedirectionListener

    /**
     * Parameters share the property names, so this. is needed to assign the properties rather than
     * the parameters. Every property is a val, so these references cannot be replaced after
     * construction.
     */
    init {
        this.customBlocks = customBlocks
        this.recipeDetailCommentButtonListener = recipeDetailCommentButtonListener
        this.shareRecipeListener = shareRecipeListener
        this.sbsWeighingButtonListener = sbsWeighingButtonListener
        this.nutritionalInformationListener = nutritionalInformationListener
        this.addKitchenwareButtonListener = addKitchenwareButtonListener
        this.recipesUserInformationService = recipesUserInformationService
        this.searchWeighingButtonListener = searchWeighingButtonListener
        this.recipesContentService = recipesContentService
        this.filterRedirectionListener = filterRedirectionListener
    }

    /**
     * Arguments are read in declaration order, so the first unset builder property raises the
     * error. For example, if everything except shareRecipeListener was set, the exception names
     * shareRecipeListener and no configuration is created.
     */
    private constructor(builder: Builder) : this(
        builder.customBlocks,
        builder.recipeDetailCommentButtonListener,
        builder.shareRecipeListener,
        builder.sbsWeighingButtonListener,
        builder.nutritionalInformationListener,
        builder.addKitchenwareButtonListener,
        builder.recipesUserInformationService,
        builder.searchWeighingButtonListener,
        builder.recipesContentService,
        builder.filterRedirectionListener
    )

    class Builder {
        // All ten properties are lateinit with no defaults, so none is optional. An empty
        // customBlocks list still has to be assigned explicitly, through its setter.
        lateinit var customBlocks: List<Class<out RecipeDetailBlock>>
            // The private setter lets outside code read each value but change it only through the
            // matching setX function below.
            private set
        lateinit var recipeDetailCommentButtonListener: RecipeDetailCommentButtonListener
            private set
        lateinit var shareRecipeListener: ShareRecipeListener
            private set
        lateinit var sbsWeighingButtonListener: SbsWeighingButtonListener
            private set
        lateinit var nutritionalInformationListener: NutritionalInformationListener
            private set
        lateinit var addKitchenwareButtonListener: AddKitchenwareButtonListener
            private set

        lateinit var recipesUserInformationService: RecipesUserInformationService
            private set
        lateinit var searchWeighingButtonListener: SearchWeighingButtonListener
            private set
        lateinit var recipesContentService: RecipeContentService
            private set
        lateinit var filterRedirectionListener: FilterRedirectionListener
            private set

        // apply returns this same Builder, so calls can be chained. Calling a setter twice keeps
        // the last value passed.
        fun setCustomBlocks(customBlocks: List<Class<out RecipeDetailBlock>>) = apply { this.customBlocks = customBlocks }
        fun setRecipeDetailCommentButtonListener(recipeDetailCommentButtonListener: RecipeDetailCommentButtonListener) = apply { this.recipeDetailCommentButtonListener = recipeDetailCommentButtonListener }
        fun setShareRecipeListener(shareRecipeListener: ShareRecipeListener) = apply { this.shareRecipeListener = shareRecipeListener }
        fun setSbsWeighingButtonListener(sbsWeighingButtonListener: SbsWeighingButtonListener) = apply { this.sbsWeighingButtonListener = sbsWeighingButtonListener }
        fun setNutritionalInformationListener(nutritionalInformationListener: NutritionalInformationListener) = apply { this.nutritionalInformationListener = nutritionalInformationListener }
        fun setAddKitchenwareButtonListener(addKitchenwareButtonListener: AddKitchenwareButtonListener) = apply { this.addKitchenwareButtonListener = addKitchenwareButtonListener }
        fun setRecipesUserInformationService(recipesUserInformationService: RecipesUserInformationService) = apply { this.recipesUserInformationService = recipesUserInformationService }
        fun setSearchWeighingButtonListener(searchWeighingButtonListener: SearchWeighingButtonListener) = apply { this.searchWeighingButtonListener = searchWeighingButtonListener }
        fun setRecipesContentService(recipesContentService: RecipeContentService) = apply { this.recipesContentService = recipesContentService }
        fun setFilterRedirectionListener(filterRedirectionListener: FilterRedirectionListener) = apply { this.filterRedirectionListener = filterRedirectionListener }

        // Each call makes a new configuration from the builder's current values. Changing the
        // builder afterwards does not alter configurations already built.
        fun build(): RecipesUiModuleConfiguration {
            return RecipesUiModuleConfiguration(this)
        }
    }

    companion object {

        /**
         * The lambda runs with a fresh Builder as its receiver, so setters can be called
         * unqualified, as in build { setCustomBlocks(emptyList()); ... }. Because the function is
         * inline, the lambda allocates no function object. It fails the same way as
         * Builder.build() if the lambda leaves any property unset.
         */
        inline fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}
