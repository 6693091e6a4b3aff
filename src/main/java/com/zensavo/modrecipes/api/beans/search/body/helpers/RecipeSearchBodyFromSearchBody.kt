/*
 * Preloads a builder from an existing RecipesSearchBody so the result can be changed without
 * altering the source's lists. Collections are copied into new containers that hold the same
 * element objects. The sort and group are rebuilt as new objects, and the profile-based filters
 * are copied.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers

import com.zensavo.modrecipes.api.beans.search.body.RecipesGroup
import com.zensavo.modrecipes.api.beans.search.body.RecipesProfileBasedFilters
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort

/**
 * Copies the given search body into a new builder.
 */
class RecipeSearchBodyFromSearchBody(body: RecipesSearchBody)
    : SearchBodyBuilder("", "") {

    init {
        val sort = body.sort
        if (sort != null) {
            // this. is needed because the local val sort shadows the property; a new RecipesSort
            // is built from the name and direction.
            this.sort = RecipesSort(sort.name, sort.direction)
        }

        val group = body.group
        if (group != null) {
            // Only group.sort is carried into the new RecipesGroup.
            this.group = RecipesGroup(group.sort)
        }

        // Adding or removing entries in these new lists leaves body untouched, but the entries
        // themselves are still the same objects.
        fieldFilters = ArrayList()
        fieldFilters.addAll(body.fieldFilters)

        // LinkedHashSet keeps the source field order.
        fieldList = LinkedHashSet(body.fieldList)

        facetList = ArrayList(body.facetList)

        facetFilters = ArrayList()
        facetFilters.addAll(body.facetFilters)

        ingredientsSelectedNestedFieldFiltersGroups = ArrayList()
        ingredientsSelectedNestedFieldFiltersGroups.addAll(body.ingredientsSelectedNestedFieldFiltersGroups)

        ingredientsSelected = ArrayList()
        ingredientsSelected.addAll(body.ingredientsSelected)

        // A null sortType keeps the builder's own value.
        body.sortType?.let {
            sortType = it
        }

        profileBasedFilters = body.profileBasedFilters.copy()
    }
}
