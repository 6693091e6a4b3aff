package com.zensavo.modrecipes.api.search.body

import com.google.gson.Gson
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.search.body.RecipesGroup
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams
import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.beans.search.body.helpers.addFilterValue
import com.zensavo.modrecipes.api.beans.search.body.helpers.containsFilterValue
import com.zensavo.modrecipes.api.beans.search.body.helpers.getActiveSort
import com.zensavo.modrecipes.api.beans.search.body.helpers.getFilterValues
import com.zensavo.modrecipes.api.beans.search.body.helpers.removeFilter
import com.zensavo.modrecipes.api.beans.search.body.helpers.removeFilterValue
import com.zensavo.modrecipes.api.beans.search.body.helpers.setFilterValue
import com.zensavo.modrecipes.api.beans.search.body.helpers.updateProfileBasedValue
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.yieldvalue.YieldValueRepository
import java.util.EnumMap

/**
 * Holds one search body per [SearchBodyType] and notifies the registered listeners on each change.
 */
class RecipesSearchApi(
    private val yieldValueRepository: YieldValueRepository,
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
    private val featureFlagService: FeatureFlagService,
    private val localeService: GSLocaleService,
    private val recipesGateway: RecipesGateway,
) {
    private val searchBodies: EnumMap<SearchBodyType, RecipesSearchBody> =
        EnumMap(SearchBodyType::class.java)
    private val searchBodyChangeListeners: MutableList<OnSearchBodyChangeListener> = ArrayList()
    private var currentSearchBodyUsed: SearchBodyType = SearchBodyType.RECIPES
    var textQuery: String? = null

    /** Used to init all available search body */
    fun initAllDefaultSearchBodies() {
        // Replaces every existing body with a default built with the default sort and notifies
        // listeners once per type.
        for (type in SearchBodyType.values()) {
            setSearchBody(type, RecipesSearchSortType.getDefaultSortType())
        }
    }

    fun register(onSearchBodyChangeListener: OnSearchBodyChangeListener) {
        // Keeps each listener registered once, so it gets a single callback per change.
        if (!searchBodyChangeListeners.contains(onSearchBodyChangeListener)) {
            searchBodyChangeListeners.add(onSearchBodyChangeListener)
        }
    }

    fun unregister(onSearchBodyChangeListener: OnSearchBodyChangeListener) {
        searchBodyChangeListeners.remove(onSearchBodyChangeListener)
    }

    /**
     * @param type a search body type
     * @return the associated recipes search body
     */
    fun getSearchBody(type: SearchBodyType): RecipesSearchBody {
        return getSearchBodyOrDefaultValue(type)
    }

    /**
     * Convenience method that delegates to getSearchBodyOrDefaultValue.
     *
     * @return the last search body used
     */
    // TODO remove this method by adding a enum parameter to the caller
    fun getCurrentSearchBodyUsed(): RecipesSearchBody {
        // Only selects which stored body is returned; setting the current type does not notify
        // listeners.
        return getSearchBodyOrDefaultValue(currentSearchBodyUsed)
    }

    /**
     * Sets the type of the search body returned by getCurrentSearchBodyUsed.
     *
     * @param searchBodyType a search body type
     */
    fun setCurrentSearchBodyTypeUsed(searchBodyType: SearchBodyType) {
        currentSearchBodyUsed = searchBodyType
    }

    /**
     * For SB @param recipesSearchBody : use a value of @param SearchBodyType For example :
     * RECIPES_SEARCH_BODY
     *
     * @return if selected, an RecipesWeighingIngredient of SB.ingredientsSelected, else null.
     */
    fun getSelectedWeighingIngredient(
        ingredientId: String,
        recipesSearchBody: RecipesSearchBody,
    ): RecipesWeighingIngredient? {
        // Ingredient ids are compared ignoring case; the first match is returned, or null when
        // none is selected.
        return recipesSearchBody.ingredientsSelected.find { ingredientSelected ->
            ingredientSelected.ingredientId.equals(ingredientId, ignoreCase = true)
        }
    }

    fun setSearchBody(type: SearchBodyType, searchBody: RecipesSearchBody) {
        searchBodies[type] = searchBody
        notifyOnSearchChanged(type)
    }

    /**
     * This method will re-initialize the search body of this page.
     *
     * @param type the search body type linked to the calling page.
     * @param sortType the sort to apply to the search body.
     */
    private fun setSearchBody(type: SearchBodyType, sortType: RecipesSearchSortType) {
        setSearchBody(type, getDefaultSearchBody(sortType))
    }

    /**
     * Resets the search body to the default one, with the default sort.
     *
     * @param type type to select the correct search body
     */
    fun resetSearchBody(type: SearchBodyType) {
        setSearchBody(type, RecipesSearchSortType.getDefaultSortType())
    }

    /**
     * @return default recipes search body
     */
    val defaultSearchBody: RecipesSearchBody
        get() {
            return getDefaultSearchBody(RecipesSearchSortType.getDefaultSortType())
        }

    /**
     * @param sortType the sort to apply to the search body.
     * @return default recipes search body
     */
    private fun getDefaultSearchBody(sortType: RecipesSearchSortType): RecipesSearchBody {
        // Reads the UGC feature flag at each call, so every new default body reflects the flag's
        // current state.
        return getDefaultSearchBody(sortType, featureFlagService.isUgcFeatureEnabled())
    }

    private fun getDefaultSearchBody(
        sortType: RecipesSearchSortType,
        isUgcEnabled: Boolean,
    ): RecipesSearchBody {
        // Language, market and the selected appliance are read at build time, so a reset picks up
        // their latest values.
        return SearchBodyBuilder.searchRecipesPublishedWithoutFoodCooking(
                localeService.getLang(),
                localeService.getMarket(),
                sortType,
                isUgcEnabled,
                getSelectedApplianceUseCase(),
                recipesGateway,
            )
            .build()
    }

    fun setSearchBodyFromJson(type: SearchBodyType, jsonSearchBody: String?) {
        setSearchBody(
            type,
            Gson().fromJson(jsonSearchBody, RecipesSearchBody::class.java),
        )
    }

    /**
     * Clears the text query and resets the search body to the default one.
     *
     * @param type search body type
     */
    fun resetSearchQueryAndAllFilters(type: SearchBodyType) {
        // Empty string rather than null, so readers see a cleared query instead of an unset one.
        textQuery = ""
        // reset the whole search body.
        resetSearchBody(type)
    }

    /**
     * Reset all the filter in searchBody, keeping its active sort and selected ingredients.
     */
    fun resetSearchBodyFilters(type: SearchBodyType) {
        // get the current recipes search body.
        val searchBody = getSearchBody(type)
        // The new default body keeps the current active sort, so only the filters are reset.
        val defaultSearchBody = getDefaultSearchBody(searchBody.getActiveSort())
        // keep the selected ingredients of the current search body.
        defaultSearchBody.ingredientsSelectedNestedFieldFiltersGroups =
            searchBody.ingredientsSelectedNestedFieldFiltersGroups

        // update the current recipes search body.
        setSearchBody(type, defaultSearchBody)
    }

    fun addFilterField(type: SearchBodyType, filterType: FilterType, value: String) {
        // Multi-value filters accumulate values, while single-value filters replace their previous
        // value.
        if (filterType.isMultiValue) {
            // Some filter could be added multiple times
            getSearchBodyOrDefaultValue(type).addFilterValue(filterType,
                value,
            )
        } else {
            // Some filter can only be set once
            getSearchBodyOrDefaultValue(type).setFilterValue(filterType,
                value,
            )
        }

        notifyOnSearchChanged(type)
    }

    /* Saves the yield value and applies a yield sort group to every stored search body */
    fun addFilterYield(yieldValue: Float) {
        // The value is saved before the loop because addFilterYield(type) reads it back from the
        // repository instead of taking it as a parameter.
        yieldValueRepository.saveYieldValueSelected(yieldValue)
        // Only stored types receive the yield group; types never set keep none until their body is
        // set and the next yield is saved.
        for (type in searchBodies.keys) {
            addFilterYield(type)
            notifyOnSearchChanged(type)
        }
    }

    private fun addFilterYield(type: SearchBodyType) {
        val searchBodyOrDefaultValue = getSearchBodyOrDefaultValue(type)
        val yieldValueSelected = yieldValueRepository.getYieldValueSelected()
        // -1 means that no yield value is selected
        if (yieldValueSelected != -1f) {
            val group = RecipesGroup()
            val sort = RecipesSort()
            sort.name = RecipesSearchSortType.YIELD_QUANTITY.key
            sort.direction = RecipesSearchSortType.YIELD_QUANTITY.sortDirection
            sort.type = RecipesSearchSortType.YIELD_QUANTITY.type
            // The float is passed as its string form, for example 4.0f becomes "4.0".
            sort.setParams(RecipesSortParams(yieldValueSelected.toString()))
            group.sort = sort
            searchBodyOrDefaultValue.group = group
        }
    }

    fun removeFilterField(type: SearchBodyType, filterType: FilterType, value: String?) {
        val searchBodyOrDefaultValue = getSearchBodyOrDefaultValue(type)
        // For multi-value filters only the given value is removed; otherwise the whole filter is
        // dropped and value is ignored.
        if (filterType.isMultiValue) {
            // Remove one of value used by the filter
            searchBodyOrDefaultValue.removeFilterValue(filterType, value)
        } else {
            // Remove the whole filter
            searchBodyOrDefaultValue.removeFilter(filterType)
        }

        notifyOnSearchChanged(type)
    }

    fun setFilterField(type: SearchBodyType, filterType: FilterType, value: String) {
        // addFilterField already notifies, so listeners receive two calls per setFilterField.
        addFilterField(type, filterType, value)
        notifyOnSearchChanged(type)
    }

    fun containsFilterField(
        type: SearchBodyType,
        filterType: FilterType,
        value: String,
    ): Boolean {
        return getSearchBodyOrDefaultValue(type).containsFilterValue(filterType,
            value,
        )
    }

    fun removeFilter(type: SearchBodyType, filterType: FilterType) {
        // Removes every value of the filter whatever its arity.
        getSearchBodyOrDefaultValue(type).removeFilter(filterType)
        notifyOnSearchChanged(type)
    }

    @Deprecated(message = "Use SearchBodyExtension.getFilterValues(...) instead")
    fun getFilterValues(type: SearchBodyType, filterType: FilterType): Set<String> {
        return getSearchBodyOrDefaultValue(type).getFilterValues(filterType) ?: emptySet()
    }

    // Is the brand filter recipes ?
    @Deprecated(
        message = "Use SearchBodyExtension.containsFilterValue(searchBody, FilterType.RECIPE_TYPE, RecipesConstants.RecipeType.BRAND) instead"
    )
    fun isBrandRecipeFilterSelected(type: SearchBodyType): Boolean {
        return getSearchBodyOrDefaultValue(type).containsFilterValue(FilterType.RECIPE_TYPE,
            "BRAND",
        )
    }

    fun saveSortType(type: SearchBodyType) {
        // Writes the currently active sort back as the body's sort type; both calls refer to the
        // same instance only when the type is stored.
        val activeSort = getSearchBodyOrDefaultValue(type).getActiveSort()
        getSearchBodyOrDefaultValue(type).sortType = activeSort
    }

    /**
     * Enables/Disable the filtering of this [ProfileBasedType].
     *
     * @param type Type of search bode targeted.
     * @param profileBasedType Type of [ProfileBasedType] to change.
     * @param isEnabled true to enable the filtering, false otherwise.
     */
    fun changeProfileBasedValue(
        type: SearchBodyType,
        profileBasedType: ProfileBasedType,
        isEnabled: Boolean,
    ) {
        getSearchBodyOrDefaultValue(type).updateProfileBasedValue(profileBasedType,
            isEnabled,
        )
        notifyOnSearchChanged(type)
    }

    private fun getSearchBodyOrDefaultValue(type: SearchBodyType): RecipesSearchBody {
        // A missing type yields a fresh, unstored body, so changes made to it through the filter
        // methods are lost and listeners are notified with another fresh instance. Call
        // initAllDefaultSearchBodies or setSearchBody first for changes to persist.
        return searchBodies[type] ?: RecipesSearchBody()
    }

    private fun notifyOnSearchChanged(type: SearchBodyType) {
        val searchBodyOrDefaultValue = getSearchBodyOrDefaultValue(type)
        // Listeners are called in registration order; registering or unregistering from inside a
        // callback changes the list while it is being iterated.
        for (listener in searchBodyChangeListeners) {
            listener.onSearchBodyChanged(type, searchBodyOrDefaultValue)
        }
    }

    /**
     * Set the excluded food filters state into the recipe and mes frigos search bodies.
     *
     * @param isExcludedFoodFilterEnabled true if the filtered ingredients must be excluded from the
     *   search.
     */
    fun enableExcludedFoodFilters(isExcludedFoodFilterEnabled: Boolean) {
        // Assigned on the stored bodies without notifying listeners; if a type was never stored
        // the value goes onto a discarded instance.
        getSearchBody(SearchBodyType.RECIPES).profileBasedFilters.filterExcludedFoods =
            isExcludedFoodFilterEnabled
        getSearchBody(SearchBodyType.MY_FRIDGE).profileBasedFilters.filterExcludedFoods =
            isExcludedFoodFilterEnabled
    }

    enum class SearchBodyType {
        RECIPES,
        MY_FRIDGE,
        MY_NOTEBOOK,
    }

    /**
     * Called when a search body has changed.
     *
     * @param type the modified search body type
     * @param recipesSearchBody the new search body.
     */
    fun interface OnSearchBodyChangeListener {
        fun onSearchBodyChanged(
            type: SearchBodyType,
            recipesSearchBody: RecipesSearchBody,
        )
    }
}
