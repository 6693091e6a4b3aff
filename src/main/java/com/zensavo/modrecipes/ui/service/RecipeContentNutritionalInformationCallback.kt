package com.zensavo.modrecipes.ui.service

/**
 * Gets the content explaining a nutritional group, or its failure.
 */
interface RecipeContentNutritionalInformationCallback {
    fun onSuccess(title: String?, extract: String?, url: String?, imageURL: String?, detectedPortion: String?)
    fun onFailure()
}
