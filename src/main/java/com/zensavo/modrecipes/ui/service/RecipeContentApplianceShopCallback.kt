/*
 * Ends a shop link request with either the url or a failure.
 */
package com.zensavo.modrecipes.ui.service

/**
 * Gets the shop url of an appliance or a kitchenware, or its failure.
 */
interface RecipeContentApplianceShopCallback {
    fun onSuccess(url: String)
    fun onFailure()
}
