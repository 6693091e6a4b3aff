package com.zensavo.modrecipes.ui.recipes

import com.zensavo.modrecipes.api.search.body.RecipesSearchApi

/**
 * Key for passing a variant id through an intent extra.
 */
const val EXTRA_VARIANT_ID = "extra_variantId"

/**
 * This screen always works on the recipes search body.
 */
private val searchBodyType = RecipesSearchApi.SearchBodyType.RECIPES
