/*
 * Gets the recipe's grouping and variant ids and the ids of the ingredients to weigh.
 */
package com.zensavo.modrecipes.ui.service

import android.app.Activity

/**
 * Listener callback for the weighing button of a step.
 */
interface SbsWeighingButtonListener {
    fun onButtonClicked(activity: Activity?, recipeGroupingId: String, recipeVariantId: String, weighingIngredientIds: List<String>)
}
