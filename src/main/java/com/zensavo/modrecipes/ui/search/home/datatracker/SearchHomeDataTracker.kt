/*
 * Declares one report per search home button, each carrying only the index or domain given, if
 * any; the implementation decides where the reports go.
 */
package com.zensavo.modrecipes.ui.search.home.datatracker

/**
 * The search home's button clicks, as they are reported.
 */
interface SearchHomeDataTracker {
    fun sendLastSearchButtonClicked(index: Int)
    fun sendApplianceButtonClicked(domain: String)
    fun sendPackButtonClicked(domain: String)
    fun sendCommunityButtonClicked()
    fun sendFilterButtonClicked()
    fun sendFridgeButtonClicked()
    fun sendSeeAllRecipesButtonClicked()
    fun sendFoodCookingButtonClicked()
}
