/*
 * Holds the Hawk key that stores the serialized suggestion recipe.
 */
@file:JvmName("SuggestionLocalDataSourceImplKt")

package com.zensavo.modrecipes.api.recommendation.suggestion.local

internal const val SUGGESTION_RECIPE_KEY = "SUGGESTION_RECIPE_KEY"
