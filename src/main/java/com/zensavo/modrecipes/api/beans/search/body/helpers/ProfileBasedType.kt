package com.zensavo.modrecipes.api.beans.search.body.helpers

/**
 * Supported Recipes based profile for search
 */
enum class ProfileBasedType {
    /**
     * Kinds of profile data a search can filter on.
     */
    APPLIANCES_GROUPS,
    KITCHENWARE,
    DISLIKED_FOOD
}
