/*
 * Presents the recipe search filter screen and keeps its state in the shared search body that
 * `recipesSearchApi` holds for this presenter's `searchBodyType`. `subscribe` starts an
 * asynchronous facet load and registers for search body change callbacks, and `unSubscribe`
 * removes that registration. Filter edits go straight to `recipesSearchApi`, and the matching
 * result count is fetched on the io scheduler and shown on the main thread. `getFilterItems`
 * builds ordered key-to-label maps, either from the loaded facets or from fixed tables. Each
 * asynchronous result reaches the view only while `view.isActive()` is true.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui

import android.content.Context

import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase
import com.zensavo.modrecipes.api.beans.ApplianceUtils
import com.zensavo.modrecipes.api.beans.KitchenwareHelpers
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType
import com.zensavo.modrecipes.api.beans.search.body.helpers.removeFilter
import com.zensavo.modrecipes.api.beans.search.facet.RecipesFacets
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.OnSearchBodyChangeListener
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.api.utils.FacetUtils
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.gateway.SearchRecipesFiltersGateway
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Presenter for the search recipes filters.
 */
class SearchRecipesFiltersPresenter(
        private val view: SearchRecipesFiltersContract.View,
        getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
        private val getSelectedKitchenwareUseCase: GetSelectedKitchenwareUseCase,
        localeService: GSLocaleService,
        featureFlagService: FeatureFlagService,
        private val recipesSearchApi: RecipesSearchApi,
        private val searchBodyType: SearchBodyType,
        private val searchRecipesRepository: SearchRecipesRepository,
        private val searchRecipesFiltersGateway: SearchRecipesFiltersGateway,
        private val getRecipeResultCountUseCase: GetRecipeResultCountUseCase
) : SearchRecipesFiltersContract.Presenter,
        OnSearchBodyChangeListener {

    /**
     * Stays null until `loadFacets` succeeds and is set back to null if it fails. While it is
     * null, `areFacetsLoaded` returns false and every facet-based filter yields an empty map.
     */
    private var facets: List<RecipesFacets>? = null

    /**
     * Computed once, at construction, from the appliances selected at that moment. These groups
     * are the targets used to pick kitchenware entries out of a hierarchical facet.
     */
    val applianceGroups: Set<String> = ApplianceUtils.extractApplianceGroups(getSelectedApplianceUseCase())
    private val ugcEnabled = featureFlagService.isUgcFeatureEnabled()

    override var query: String? = null

    private val market = localeService.market

    companion object {
        val TAG = SearchRecipesFiltersPresenter::class.java.simpleName
    }

    init {
        // Hands this presenter to the view during construction, so the view can call back before
        // `start` or `subscribe` run.
        view.setPresenter(this)
    }

    override fun isUgcEnabled(): Boolean = ugcEnabled

    override fun start() {
        // Only the count is refreshed here; facets are requested in `subscribe`.
        refreshRecipeResultCount()
    }

    override fun onResume() {
        if (view.isActive()) {
            view.onResume()
        }
    }

    override fun subscribe() {
        loadFacets()
        // After registration, `onSearchBodyChanged` receives every search body change until
        // `unSubscribe` is called.
        recipesSearchApi.register(this)
    }

    override fun unSubscribe() {
        recipesSearchApi.unregister(this)
    }

    override fun refreshRecipeResultCount() {
        // Passes the current query, the current search body for this type and a flag that is true
        // only when the query is non-empty. For example, a null or "" query sends false.
        getRecipeResultCountUseCase.invoke(query,
                recipesSearchApi.getSearchBody(searchBodyType),
                !query.isNullOrEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { resultCount ->
                            if (view.isActive()) {
                                view.showRecipesSearchResult(resultCount)
                            }
                        },
                        onError = {
                            Timber.e(it, "cannot retrieve matching recipes count")
                            if (view.isActive()) {
                                // On failure the view shows a count of 0, so a stale earlier count
                                // is not left on screen.
                                view.showRecipesSearchResult(0)
                            }
                        }
                ).ignoreDisposable()
    }

    /**
     * Changes the shared search body only. This method does not refresh the count itself.
     */
    override fun addFilterField(filterType: FilterType, value: String) {
        recipesSearchApi.addFilterField(searchBodyType, filterType, value)
    }

    override fun removeFilterField(filterType: FilterType, value: String?) {
        recipesSearchApi.removeFilterField(searchBodyType, filterType, value)
    }

    override fun changeProfileBasedValue(type: ProfileBasedType, isEnabled: Boolean) {
        recipesSearchApi.changeProfileBasedValue(searchBodyType, type, isEnabled)
    }

    override fun getFilterItems(filterType: FilterType, context: Context): LinkedHashMap<String, String> {
        // `filterType.isFacet` chooses the source: server facets for facet types, fixed tables for
        // all others.
        return if (filterType.isFacet)
            createFacetFilterItemsToMap(filterType)
        else
            createStaticFilterItemsToMap(filterType, context)
    }

    override fun resetAllFilters() {
        recipesSearchApi.resetSearchBodyFilters(searchBodyType)
    }

    override fun areFacetsLoaded(): Boolean {
        return facets != null
    }

    override fun onSearchBodyChanged(type: SearchBodyType, recipesSearchBody: RecipesSearchBody) {
        // Analytics fire only when the change concerns this presenter's body type and that type is
        // RECIPES. Changes to other body types are ignored. The event is built from the body read
        // back from the api, not from the `recipesSearchBody` argument.
        if (type == searchBodyType && type == SearchBodyType.RECIPES) {
            AnalyticsUtils.sendSearchEvent(query, recipesSearchApi.getSearchBody(searchBodyType))
        }
    }

    override fun isExcludedFoodProfiledBasedFilterEnabled(): Boolean {
        return searchRecipesFiltersGateway.isExcludedFoodFilterEnabled()
    }

    override fun hasAtLeastOneSelectableKitchenware(): Boolean {
        return KitchenwareHelpers.hasAtLeastOneSelectableKitchenware(getSelectedKitchenwareUseCase())
    }

    /**
     * Load the facets that will be used for the displayed filters.
     */
    private fun loadFacets() {
        // The facet request starts from the api's default body, not from the user's current
        // selection.
        val searchBody = recipesSearchApi.defaultSearchBody
        // Facets are requested without the KITCHENWARE filter
        searchBody.removeFilter(FilterType.KITCHENWARE)
        searchRecipesRepository.getFacets(searchBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            facets = it
                            if (view.isActive()) {
                                // The filters are shown only after a successful load. On error
                                // nothing is shown and the facets stay null.
                                view.showFilters()
                            }
                        },
                        onError = {
                            Timber.e(it)
                            facets = null
                        }
                ).ignoreDisposable()
    }

    /**
     * `linkedMapOf` keeps insertion order, so the order written here is the order in which items
     * come back. Each map goes from a filter key to its display label. Filter types not listed
     * here give an empty map.
     */
    private fun createStaticFilterItemsToMap(
            filterType: FilterType,
            context: Context
    ): LinkedHashMap<String, String> {
        return when (filterType) {
            FilterType.DOMAIN -> linkedMapOf(
                    "PRO_ACT" to "ActiFry",
                    "PRO_AUT" to "Autocuiseur",
                    "PRO_COO" to "Cookeo",
                    "PRO_TEF" to "Tefal",
                    "PRO_COM" to "Companion",
                    "PRO_MOU" to "Moufal",
                    "PRO_SOC" to "Soup & Co",
                    "PRO_BRM" to "BreadMaker",
                    "PRO_FRE" to "Fresh Express",
                    "PRO_IPR" to "Infinity Press Revolution",
                    "PRO_VIC" to "Vita Cuisine",
                    "PRO_MUD" to "Multi délices",
                    "PRO_OPG" to "OptiGrill",
                    "PRO_COP" to "Cooking Partner",
                    "PRO_ALL" to "All Clad",
                    "PRO_OPC" to "Opticook",
                    "PRO_SEB" to "Seb"
            )
            // Difficulty labels come from string resources, so they follow the context's locale
            // while the keys stay fixed.
            FilterType.DIFFICULTY -> linkedMapOf(
                    "25" to context.getString(R.string.recipes_filters_difficulty_easy_title),
                    "50" to context.getString(R.string.recipes_filters_difficulty_medium_title),
                    "75" to context.getString(R.string.recipes_filters_difficulty_hard_title)
            )
            else -> linkedMapOf()
        }
    }

    private fun createFacetFilterItemsToMap(filterType: FilterType): LinkedHashMap<String, String> {
        // Takes the first loaded facet whose name matches `filterType.key`, ignoring case. If
        // there is no match, or the facets are not loaded, the result is an empty map.
        return facets?.firstOrNull { filterType.key.equals(it.facet, ignoreCase = true) }
                ?.let { facet ->
                    createFacetFilterItemsToMap(facet)
                } ?: linkedMapOf()
    }

    private fun createFacetFilterItemsToMap(facet: RecipesFacets): LinkedHashMap<String, String> {
        // Only a facet that is both of type "hierarchical" and named after the KITCHENWARE key,
        // ignoring case, is filtered by appliance group. Every other facet is flattened.
        return if ("hierarchical".equals(facet.type, ignoreCase = true) &&
                FilterType.KITCHENWARE.key.equals(facet.facet, ignoreCase = true)) {
            // Each group produces its own map, and `reduce` merges them left to right into the
            // first map. For example, if groups A and B both contain key k, k keeps its position
            // from A but takes B's label.
            applianceGroups
                    .map {
                        // Each call passes the group and the market as the two target values for
                        // the hierarchy lookup.
                        createHierarchyFacetFilterItemsToMap(facet, it, market)
                    }.reduce { acc, map ->
                acc.apply {
                    putAll(map)
                }
            }
        } else {
            createFlatFacetFilterItemsToMap(facet)
        }
    }

    private fun createFlatFacetFilterItemsToMap(facet: RecipesFacets): LinkedHashMap<String, String> {
        val map = linkedMapOf<String, String>()
        // A null `entries` list gives an empty map, and entries with a null value are dropped.
        // Order follows the facet's entries, and a repeated key keeps its first position but takes
        // its last value.
        facet.entries
                ?.filter { it.value != null }
                ?.forEach {
                    map.put(it.key, it.value)
                }
        return map
    }

    private fun createHierarchyFacetFilterItemsToMap(facet: RecipesFacets, vararg targetValues: String): LinkedHashMap<String, String> {
        val map = linkedMapOf<String, String>()
        // Only the entries that `FacetUtils.findChildrenInHierarchy` returns for the targets are
        // kept, in the order it returns them. Null `entries` give an empty map.
        facet.entries?.let { entries ->
            FacetUtils.findChildrenInHierarchy(entries, *targetValues).forEach {
                map.put(it.key, it.value)
            }
        }
        return map
    }
}
