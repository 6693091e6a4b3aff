/*
 * Extension functions that read and edit a RecipesSearchBody in place: its field filters, facet
 * filters, selected ingredients, nested ingredient groups, sort and profile-based flags.
 * FilterType.isFacet decides which list a call works on. Field filters are one entry per field key
 * holding a set of values, while facet filters are one entry per facet/key pair. Lookups, counts
 * and edits all go through the same private finders, which match FilterType.key or
 * FoodCookingFacetType.key against the entry's field or facet. What the setters write is therefore
 * what the checks later see.
 */
@file:JvmName("SearchBodyUtils")

package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.beans.search.body.RecipesFacetFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.api.beans.search.body.RecipesNestedFieldFilters
import com.zensavo.modrecipes.api.beans.search.body.RecipesNestedFieldFiltersGroup
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.foodcooking.detail.FoodCookingFacetType
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.NestedFieldFiltersFieldType
import com.zensavo.modrecipes.api.search.body.model.NestedFieldFiltersGroupScopeType
import com.zensavo.modrecipes.api.search.body.model.NestedFieldFiltersMatchType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType

/*
 * Find ingredient selected in an ingredient list and update it giving a recipesWeighingIngredient parameter
 */
fun RecipesSearchBody.updateSelectedIngredient(selectedIngredient: RecipesWeighingIngredient) {
    // ingredientId is compared ignoring case, and only the first match is replaced. Assigning by
    // index keeps the list size unchanged during the loop. If nothing matches, the list is left as
    // is and the ingredient is not added.
    for ((index, ingredient) in ingredientsSelected.withIndex()) {
        if (ingredient.ingredientId.equals(selectedIngredient.ingredientId, true)) {
            ingredientsSelected[index] = selectedIngredient
            break
        }
    }
}

/*
 * Check all filtered criteria on the search body. Return true if at least one criteria is applied
 */
fun RecipesSearchBody.hasActiveFilters(isUgcEnabled: Boolean): Boolean {
    // A non-facet type whose field filter is absent still falls through to the facet lookup, so
    // either kind of entry under its key counts as active.
    for (type in FilterType.values()) {
        if (type == FilterType.RECIPE_TYPE && !isUgcEnabled) {
            continue
        }
        if (!type.isFacet) {
            if (findFieldFilter(type) != null) {
                return true
            }
        }
        if (!findFacetFilter(type).isEmpty()) {
            return true
        }
    }

    return false
}

/*
 * Get the number of filter applied on the search body.
 */
fun RecipesSearchBody.getActiveFiltersCount(isUgcEnabled: Boolean): Int {
    var count = 0
    for (type in FilterType.values()) {
        // Each type adds at most one to the count, however many values it holds. RECIPE_TYPE is
        // ignored while UGC is off, and PRIVACY_LEVEL and STATUS are never counted.
        if ((type == FilterType.RECIPE_TYPE && !isUgcEnabled) || type == FilterType.PRIVACY_LEVEL || type == FilterType.STATUS) {
            continue
        }
        if (!type.isFacet && findFieldFilter(type) != null) {
            count++
        } else if (!findFacetFilter(type).isEmpty()) {
            count++
        }
    }
    // PACKS facet entries and a PACK_FILTER field filter together count as one filter. For
    // example, two PACKS keys plus a PACK_FILTER field give 1 + 1 - 1 = 1.
    if (!findFacetFilter(FilterType.PACKS).isEmpty() && findFieldFilter(FilterType.PACK_FILTER) != null) {
        count--
    }
    // Of the profile-based flags, only excluded foods adds to the count; the appliance and
    // kitchenware flags do not.
    if (profileBasedFilters.filterExcludedFoods) {
        count++
    }
    return count
}

/**
 * The key must equal the field exactly, with case counted. The first match is returned, or null
 * when no field filter exists for the type.
 */
fun RecipesSearchBody.findFieldFilter(filterType: FilterType): RecipesFieldFilter? {
    for (recipesFilter in fieldFilters) {
        if (filterType.key == recipesFilter.field) {
            return recipesFilter
        }
    }
    return null
}

/**
 * A facet type can hold several entries, one per selected key, so every match is collected. The
 * result is a new list, which lets callers removeAll or remove from facetFilters while using it.
 */
private fun RecipesSearchBody.findFacetFilter(filterType: FilterType): List<RecipesFacetFilter> {
    val recipesFacetFilters = ArrayList<RecipesFacetFilter>()
    for (recipesFilter in facetFilters) {
        if (filterType.key == recipesFilter.facet) {
            recipesFacetFilters.add(recipesFilter)
        }
    }
    return recipesFacetFilters
}

/**
 * Same collection as the FilterType overload, keyed by FoodCookingFacetType.key instead.
 */
private fun RecipesSearchBody.findFacetFilter(filterType: FoodCookingFacetType): List<RecipesFacetFilter> {
    val recipesFacetFilters = ArrayList<RecipesFacetFilter>()
    for (recipesFilter in facetFilters) {
        if (filterType.key == recipesFilter.facet) {
            recipesFacetFilters.add(recipesFilter)
        }
    }
    return recipesFacetFilters
}

/**
 * Check if there is provided filter applied on the search body giving a filters type that can be [FieldFilters] or [FacetFilters]. Return true if the filter is applied otherwise return false.
 */
fun RecipesSearchBody.containsFilterValue(filterType: FilterType, value: String): Boolean {
    // Facet keys are compared ignoring case. Field values use the set's contains, which counts
    // case. A missing field filter gives false.
    return if (filterType.isFacet) {
        findFacetFilter(filterType).containsKey(value)
    } else findFieldFilter(filterType).containsValue(value)
}

private fun List<RecipesFacetFilter>.containsKey(value: String): Boolean {
    for (recipesFacetFilter in this) {
        if (recipesFacetFilter.key?.equals(value, true) == true) {
            return true
        }
    }
    return false
}

private fun RecipesFieldFilter?.containsValue(value: String): Boolean {
    return if (this == null) {
        false
    } else this.values?.contains(value) ?: false
}

/*
 * Get the values from facets filters or fields filters. Return a set of filter value if filters are applied otherwise return null.
 */
fun RecipesSearchBody.getFilterValues(filterType: FilterType): Set<String>? {
    // Entries with a null or empty key are skipped.
    if (filterType.isFacet) {
        val key = findFacetFilter(filterType)
        var recipesSearchValues: HashSet<String>? = HashSet()
        for (f in key) {
            if (f.key != null && f.key.isNotEmpty()) {
                recipesSearchValues!!.add(f.key)
            }
        }
        // An empty result becomes null, so callers only need to test for null, not for an empty
        // set.
        if (recipesSearchValues!!.isEmpty()) {
            recipesSearchValues = null
        }
        return recipesSearchValues
    }
    val fieldFilter = findFieldFilter(filterType)
    // The filter's own values set is returned rather than a copy. An empty or null set gives null,
    // matching the facet branch.
    return if (fieldFilter?.values?.isNotEmpty() == true) {
        fieldFilter.values
    } else null
}

/**
 * Set the value of a provided [filterType] in Search Body, replacing the existing ones.
 */
fun RecipesSearchBody.setFilterValue(filterType: FilterType, value: String) {
    // Replacing drops every facet entry of the type, or the whole field filter including its
    // match/type settings, before adding one fresh entry holding just this value.
    if (filterType.isFacet) {
        facetFilters.removeAll(findFacetFilter(filterType))
        facetFilters.add(createFacetFilter(filterType, value))
    } else {
        findFieldFilter(filterType)?.run { fieldFilters.remove(this) }
        fieldFilters.add(createFieldFilter(filterType, value))
    }
}

/**
 * Add a value of a provided [filterType] in SearchBody.
 */
@Deprecated("Use SearchBodyBuilder.addFilterValue() instead")
fun RecipesSearchBody.addFilterValue(filterType: FilterType, value: String) {
    // No check is made for an existing equal key, so adding the same facet value twice leaves two
    // entries.
    if (filterType.isFacet) {
        facetFilters.add(createFacetFilter(filterType, value))
    } else {
        // An existing field filter gets the value added to its set and keeps its match and type.
        // Only when none exists is a new filter created.
        val filter = findFieldFilter(filterType)
        filter?.apply {
            values.add(value)
        } ?: run {
            val createdFieldFilter = createFieldFilter(filterType, value)
            fieldFilters.add(createdFieldFilter)
        }
    }
}

/**
 * Add FoodCookingFacetValue to the search body
 */
fun RecipesSearchBody.addFoodCookingFacetValue(facetType: FoodCookingFacetType, value: String) {
    // Entries are appended without checking for an existing one with the same facet and key.
    facetFilters.add(RecipesFacetFilter().apply {
        facet = facetType.key
        key = value
    })
}

/**
 * Remove FoodCookingFacet from the search body
 */
fun RecipesSearchBody.removeFoodCookingFacet(facetType: FoodCookingFacetType) {
    // Removes every entry for that facet, whatever its key.
    facetFilters.removeAll(findFacetFilter(facetType))
}

/*
 * Remove provided filter applied in the search body
 */
@Deprecated("Use : SeachBodyBuilder.removeFilter() instead")
fun RecipesSearchBody.removeFilter(filterType: FilterType) {
    // A facet type loses all its entries; a field type loses its single filter entry.
    if (filterType.isFacet) {
        facetFilters.removeAll(findFacetFilter(filterType))
    } else {
        findFieldFilter(filterType)?.run { fieldFilters.remove(this) }
    }
}

/*
 * Remove filter value in provided filter. If filter list is empty, also delete filter
 */
fun RecipesSearchBody.removeFilterValue(filterType: FilterType, value: String?) {
    // Iterates the separate list from findFacetFilter, so removing from facetFilters inside the
    // loop does not disturb the iteration. Keys are compared ignoring case, and a null value
    // matches entries whose key is null.
    if (filterType.isFacet) {
        for (filter in findFacetFilter(filterType)) {
            if (filter.key.equals(value, true)) {
                facetFilters.remove(filter)
            }
        }
    } else {
        val fieldFilter = findFieldFilter(filterType)
        fieldFilter?.apply {
            // Removing the last value also removes the field filter itself. After that,
            // findFieldFilter returns null and the type no longer counts as active.
            values.remove(value)
            if (values.isEmpty()) {
                fieldFilters.remove(fieldFilter)
            }
        }
    }
}

@Deprecated("use RecipesSearchBodyBuilder.addFilterValue()")
private fun createFieldFilter(filterType: FilterType, value: String): RecipesFieldFilter {
    // A new field filter starts with exactly one value.
    val newValues = HashSet<String>()
    newValues.add(value)
    return RecipesFieldFilter().apply {
        field = filterType.key
        values = newValues
        // Check for field filters that needs specific config
        if (filterType == FilterType.DURATION) {
            match = "lessThan"
        } else if (filterType == FilterType.KITCHENWARE) {
            type = "exclusion"
        }
    }
}

private fun createFacetFilter(filterType: FilterType, value: String): RecipesFacetFilter {
    return RecipesFacetFilter().apply {
        facet = filterType.key
        key = value
    }
}

/**
 * use RecipeSearchBodyBuilder instead
 */
@Deprecated("Use Builder withSort instead")
fun RecipesSearchBody.setSortType(recipesSearchSortType: RecipesSearchSortType) {
    // When sort is null, nothing is set; no sort object is created.
    sort?.apply {
        name = recipesSearchSortType.key
    }
    sort?.apply {
        direction = recipesSearchSortType.sortDirection
    }
}

fun RecipesSearchBody.getActiveSort(): RecipesSearchSortType {
    // Names are compared ignoring case. A null or unrecognised sort name falls back to RELEVANCE.
    for (searchSortType in RecipesSearchSortType.values()) {
        if (searchSortType.key.equals(sort?.name, true)) {
            return searchSortType
        }
    }
    return RecipesSearchSortType.RELEVANCE
}

/**
 * Allow to retrieve name of nested ingredients
 */
fun RecipesSearchBody.getIngredientNamesFromNestedFieldFilters(): List<String> {
    val ingredientNames = ArrayList<String>()
    for (group in ingredientsSelectedNestedFieldFiltersGroups) {
        val recipesNestedFieldFilters = group.recipesNestedFieldFilters
        if (recipesNestedFieldFilters != null) {
            for (filter in recipesNestedFieldFilters) {
                // Only filters whose fields include every NAME_PARENT_NAME field contribute. All
                // their values are added, so a name present in two groups appears twice.
                if (filter.fields.containsAll(NestedFieldFiltersFieldType.NAME_PARENT_NAME.values)) {
                    ingredientNames.addAll(filter.values)
                }
            }
        }
    }

    return ingredientNames
}

/**
 * Add nested field filters group
 * Used with nested ingredients (used after weighting ingredients)
 */
fun RecipesSearchBody.addIngredientSelectedNestedFieldFiltersGroup(ingredientName: String, ingredientQuantity: String?) {
    val group = RecipesNestedFieldFiltersGroup()
    // Each selected ingredient gets its own group scoped to the recipe.
    group.scope = NestedFieldFiltersGroupScopeType.RECIPE.value

    val filters = ArrayList<RecipesNestedFieldFilters>()
    // With a quantity, the group also requires a quantity lower than it, paired with a unit filter
    // holding a fixed unit value. Without a quantity, only the name filter is used.
    if (ingredientQuantity != null) {
        val filterForQuantity = RecipesNestedFieldFilters()
            .withFields(NestedFieldFiltersFieldType.QUANTITY.values)
            .withValue(ingredientQuantity)
            .withMatch(NestedFieldFiltersMatchType.LESS_THAN.value)
        val filterForUnit = RecipesNestedFieldFilters()
            .withFields(NestedFieldFiltersFieldType.UNIT.values)
            .withValue("UNIT_27")

        filters.add(filterForQuantity)
        filters.add(filterForUnit)
    }

    // The name filter is added last; getIngredientNamesFromNestedFieldFilters finds it by its
    // NAME_PARENT_NAME fields.
    val filterForName = RecipesNestedFieldFilters()
        .withFields(NestedFieldFiltersFieldType.NAME_PARENT_NAME.values)
        .withValue(ingredientName)

    filters.add(filterForName)

    group.recipesNestedFieldFilters = filters

    ingredientsSelectedNestedFieldFiltersGroups.add(group)
}

/**
 * Remove nested field filters group
 * Used with nested ingredients (used after weighting ingredients)
 */
fun RecipesSearchBody.removeIngredientSelectedNestedFieldFiltersGroup(ingredientName: String) {
    var selectedGroup: RecipesNestedFieldFiltersGroup? = null
    // A group is chosen when any of its filters has the name among its values, compared exactly.
    // Only the first such group is removed.
    groups@ for (group in ingredientsSelectedNestedFieldFiltersGroups) {
        for (filter in group.recipesNestedFieldFilters) {
            if (filter.values.contains(ingredientName)) {
                selectedGroup = group
                break@groups
            }
        }
    }
    if (selectedGroup != null) {
        ingredientsSelectedNestedFieldFiltersGroups.remove(selectedGroup)
    }
}

/**
 * Update nested field filters group
 * Used with nested ingredients (used after weighting ingredients)
 */
fun RecipesSearchBody.updateIngredientSelectedNestedFieldFiltersGroup(ingredientName: String, ingredientQuantity: String?) {
    // The group is removed and rebuilt, so it ends up at the end of the list. If no group had the
    // name, this only adds one.
    removeIngredientSelectedNestedFieldFiltersGroup(ingredientName)
    addIngredientSelectedNestedFieldFiltersGroup(ingredientName, ingredientQuantity)
}

/**
 * Allow to update profile based value in search body
 */
fun RecipesSearchBody.updateProfileBasedValue(profiledBasedType: ProfileBasedType, isEnabled: Boolean) {
    // ProfileBasedType values other than these three leave the flags unchanged.
    when (profiledBasedType) {
        ProfileBasedType.APPLIANCES_GROUPS -> profileBasedFilters.filterApplianceGroup = isEnabled
        ProfileBasedType.KITCHENWARE -> profileBasedFilters.filterKitchenware = isEnabled
        ProfileBasedType.DISLIKED_FOOD -> profileBasedFilters.filterExcludedFoods = isEnabled
        else -> { /* Nothing to do */
        }
    }
}
