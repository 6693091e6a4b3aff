/*
 * Pairs each kind of filter fragment with a string tag and the factory that builds it, as a closed
 * set of singleton objects. Because the class is sealed, a when over FilterFragmentType can be
 * exhaustive without an else branch. Each object creates its factory when the object is first
 * initialized, and later accesses reuse that same factory. The factory is typed
 * FilterFragmentFactory<*>, so callers get back a nullable AbsSearchFiltersFragment without
 * knowing the concrete fragment class.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory

import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.CategoriesFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.CoursesFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.DifficultyFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.DislikedFoodFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.DomainFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.DurationFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.KitchenwareFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.OccasionsFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.PacksFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.RatingFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.RecipeTypeFilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.specifics.RichInFilterFragmentFactory

/**
 * The tag comes from one of the private constants below, and all twelve values are distinct, so a
 * tag maps back to exactly one type.
 */
sealed class FilterFragmentType(
    val tag: String,
    val factory: FilterFragmentFactory<*>
) {
    object Difficulty : FilterFragmentType(FRAGMENT_DIFFICULTY_TAG, DifficultyFilterFragmentFactory())
    object Duration : FilterFragmentType(FRAGMENT_DURATION_TAG, DurationFilterFragmentFactory())
    /**
     * DislikedFood takes the EXCLUDED_FOOD constant, so its tag text does not match the object's
     * name.
     */
    object DislikedFood : FilterFragmentType(FRAGMENT_EXCLUDED_FOOD_TAG, DislikedFoodFilterFragmentFactory())
    object Domain : FilterFragmentType(FRAGMENT_DOMAIN_TAG, DomainFilterFragmentFactory())
    object Courses : FilterFragmentType(FRAGMENT_COURSES_TAG, CoursesFilterFragmentFactory())
    object Occasions : FilterFragmentType(FRAGMENT_OCCASIONS_TAG, OccasionsFilterFragmentFactory())
    object Kitchenware : FilterFragmentType(FRAGMENT_KITCHENWARE_TAG, KitchenwareFilterFragmentFactory())
    /**
     * Rating likewise takes the RATE constant rather than one spelled like the object's name.
     */
    object Rating : FilterFragmentType(FRAGMENT_RATE_TAG, RatingFilterFragmentFactory())
    object RichIn : FilterFragmentType(FRAGMENT_RICH_IN_TAG, RichInFilterFragmentFactory())
    object RecipeType : FilterFragmentType(FRAGMENT_RECIPE_TYPE_TAG, RecipeTypeFilterFragmentFactory())
    object Categories : FilterFragmentType(FRAGMENT_CATEGORIES_TAG, CategoriesFilterFragmentFactory())
    object Packs : FilterFragmentType(FRAGMENT_PACKS_TAG, PacksFilterFragmentFactory())
}

/**
 * These constants are private to this file, so other code sees them only through
 * FilterFragmentType.tag; as const values they are inlined at compile time, so declaring them
 * below the objects is fine.
 */
private const val FRAGMENT_DIFFICULTY_TAG = "FRAGMENT_DIFFICULTY_TAG"
private const val FRAGMENT_DURATION_TAG = "FRAGMENT_DURATION_TAG"
private const val FRAGMENT_EXCLUDED_FOOD_TAG = "FRAGMENT_EXCLUDED_FOOD_TAG"
private const val FRAGMENT_DOMAIN_TAG = "FRAGMENT_DOMAIN_TAG"
private const val FRAGMENT_COURSES_TAG = "FRAGMENT_COURSES_TAG"
private const val FRAGMENT_OCCASIONS_TAG = "FRAGMENT_OCCASIONS_TAG"
private const val FRAGMENT_KITCHENWARE_TAG = "FRAGMENT_KITCHENWARE_TAG"
private const val FRAGMENT_RATE_TAG = "FRAGMENT_RATE_TAG"
private const val FRAGMENT_RICH_IN_TAG = "FRAGMENT_RICH_IN_TAG"
private const val FRAGMENT_RECIPE_TYPE_TAG = "FRAGMENT_RECIPE_TYPE_TAG"
private const val FRAGMENT_CATEGORIES_TAG = "FRAGMENT_CATEGORIES_TAG"
private const val FRAGMENT_PACKS_TAG = "FRAGMENT_PACKS_TAG"
