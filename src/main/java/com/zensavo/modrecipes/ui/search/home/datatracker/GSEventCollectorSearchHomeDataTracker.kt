/*
 * Turns search-home button clicks into RecipesSearchButtonEvent objects and passes each one to the
 * injected GSEventCollector. Each override picks one RecipesSearchActions value. Clicks that carry
 * context, such as the last-search position or an appliance or pack domain, use the two-argument
 * helper that attaches a tag string. The other clicks use the helper without a tag. No state is
 * kept between calls.
 */
package com.zensavo.modrecipes.ui.search.home.datatracker

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.ui.analytics.events.search.RecipesSearchButtonEvent
import com.zensavo.modrecipes.ui.analytics.events.search.RecipesSearchButtonEvent.RecipesSearchActions

class GSEventCollectorSearchHomeDataTracker(val eventCollector: GSEventCollector) : SearchHomeDataTracker {

    private fun sendButtonEvent(value: RecipesSearchActions) {
        eventCollector.collectEvent(RecipesSearchButtonEvent(value))
    }

    private fun sendButtonEvent(value: RecipesSearchActions, tag: String) {
        eventCollector.collectEvent(RecipesSearchButtonEvent(value, tag))
    }

    override fun sendLastSearchButtonClicked(index: Int) {
        // The zero-based index is sent as a one-based tag, so the first last-search entry (index
        // 0) is reported as "1".
        sendButtonEvent(RecipesSearchActions.SEARCH_LAST_SEARCH, (index + 1).toString())
    }

    override fun sendApplianceButtonClicked(domain: String) {
        sendButtonEvent(RecipesSearchActions.SEARCH_APPLIANCE, domain)
    }

    override fun sendPackButtonClicked(domain: String) {
        sendButtonEvent(RecipesSearchActions.SEARCH_PACK, domain)
    }

    override fun sendCommunityButtonClicked() {
        sendButtonEvent(RecipesSearchActions.SEARCH_COMMUNITY)
    }

    override fun sendFilterButtonClicked() {
        sendButtonEvent(RecipesSearchActions.SEARCH_FILTER)
    }

    override fun sendFridgeButtonClicked() {
        sendButtonEvent(RecipesSearchActions.SEARCH_FRIDGE)
    }

    override fun sendSeeAllRecipesButtonClicked() {
        sendButtonEvent(RecipesSearchActions.SEARCH_SEE_ALL_RECIPES)
    }

    override fun sendFoodCookingButtonClicked() {
        sendButtonEvent(RecipesSearchActions.SEARCH_FOOD_COOKING)
    }
}
