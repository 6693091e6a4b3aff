package com.zensavo.modrecipes.api.search.body.model

import com.zensavo.modrecipes.api.R

/**
 * This class hosts the filter constants (search keys and their title resources)
 */
enum class FilterType constructor(val key: String,
                                  val titleStringRes: Int,
                                  val isMultiValue: Boolean,
                                  val isFacet: Boolean) {
    /**
     * Each key is the search field path sent to the server; fromValue matches on it ignoring case,
     * so two entries must never share a key.
     */
    DOMAIN("domain.key", R.string.recipes_filters_domain_title_android, true, false),
    COURSE("courses", R.string.recipes_filters_courses_title, true, true),
    DIFFICULTY("difficulty", R.string.recipes_filters_difficulty_title, true, false),
    DURATION("durations.totalTime", R.string.recipes_filters_duration_title, false, false),
    RATING("rating", R.string.recipes_filters_rate_title, false, true),
    RICH_IN("richIn", R.string.recipes_filters_rich_in_title, true, true),
    RECIPE_TYPE("topRecipe.type.key", R.string.recipes_filters_recipe_type_title, false, false),
    DISLIKED_FOOD("excludedFoods", R.string.recipes_filters_culinary_preferences_title, false, false),
    OCCASIONS("occasions", R.string.recipes_filters_occasions_title, true, true),
    CATEGORIES("categories", R.string.recipes_filters_categories_title, true, true),
    PACKS("filteredPacks", R.string.recipes_filters_pack_title, true, true),
    /**
     * PACK_FILTER reuses the PACKS title but keys on a different field, so fromValue can tell the
     * two apart only by key.
     */
    PACK_FILTER("packs.key", R.string.recipes_filters_pack_title, true, false),
    KITCHENWARE("topRecipe.kitchenwares.key", R.string.recipes_filters_kitchenware_not_selected, true, false),
    /**
     * A title of -1 marks entries with no string resource; callers must check for it before
     * resolving a title.
     */
    PRIVACY_LEVEL("privacyLevel.key", -1, false, false),
    STATUS("status.key", -1, false, false);

    /**
     * Both lookups scan values() in declaration order and return the first match, so on a clash
     * the entry declared earlier wins.
     */
    companion object {

        /**
         * Return the FilterType equivalent from the given value, or null if there is no match
         */
        fun fromValue(value: String?): FilterType? = FilterType.values().firstOrNull { it.key.equals(value, ignoreCase = true) }

        /**
         * Return the FilterType equivalent from the given name, or null if there is no match
         */
        fun fromName(name: String): FilterType? = FilterType.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
