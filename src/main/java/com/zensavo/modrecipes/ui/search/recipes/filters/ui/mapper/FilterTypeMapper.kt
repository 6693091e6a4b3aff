/*
 * Maps a nullable FilterType to the FilterFragmentType of the screen that edits it. Twelve
 * FilterType constants each have a matching entry, and the function returns null for any other
 * value, including a null receiver.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.mapper

import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentType

/**
 * Because the receiver is nullable, callers can chain this on an optional value without checking
 * it first. Callers must handle a null result, which means no fragment type exists for that input.
 */
fun FilterType?.toFilterFragmentType(): FilterFragmentType? {
    return when (this) {
        FilterType.DOMAIN ->
            FilterFragmentType.Domain
        FilterType.COURSE ->
            FilterFragmentType.Courses
        FilterType.DIFFICULTY ->
            FilterFragmentType.Difficulty
        FilterType.DURATION ->
            FilterFragmentType.Duration
        FilterType.RATING ->
            FilterFragmentType.Rating
        FilterType.RICH_IN ->
            FilterFragmentType.RichIn
        FilterType.DISLIKED_FOOD ->
            FilterFragmentType.DislikedFood
        FilterType.OCCASIONS ->
            FilterFragmentType.Occasions
        FilterType.KITCHENWARE ->
            FilterFragmentType.Kitchenware
        FilterType.RECIPE_TYPE ->
            FilterFragmentType.RecipeType
        FilterType.CATEGORIES ->
            FilterFragmentType.Categories
        FilterType.PACKS ->
            FilterFragmentType.Packs
        else -> null
    }
}
