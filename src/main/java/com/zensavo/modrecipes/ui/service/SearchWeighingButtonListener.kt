/*
 * Gets the activity and one ingredient id, which may be null.
 */
package com.zensavo.modrecipes.ui.service

import android.app.Activity

/**
 * Listener callback for the weighing button of the search.
 */
interface SearchWeighingButtonListener {
    fun onButtonClicked(activity: Activity, weighingIngredientId: String?)
}
