/*
 * Builds the kitchenware choices from the selected appliances and the stored search body, and
 * writes the user's choice back as a kitchenware filter. start runs loadKitchenware, which fills
 * selectableKitchenware, marks items named in the stored filter, sorts them by name and passes
 * them to the view. validateKitchenwareFilters rebuilds the search body from the stored one and
 * saves it under searchBodyType. A kitchenware filter of type "exclusion" is read as "my
 * kitchenware" mode, and any other as individual picks. Both paths check view.isActive before
 * calling the view.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware

import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.ApplianceUtils
import com.zensavo.modrecipes.api.beans.Kitchenware
import com.zensavo.modrecipes.api.beans.KitchenwareHelpers
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.beans.search.body.helpers.getFilterValues
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType

class KitchenwareSelectionFilterPresenter(
        val view: KitchenwareSelectionFilterContract.View,
        val recipesApi: RecipesApi,
        val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
        val getSelectedKitchenwareUseCase: GetSelectedKitchenwareUseCase,
        val recipesSearchApi: RecipesSearchApi,
        val searchBodyType: RecipesSearchApi.SearchBodyType
) : KitchenwareSelectionFilterContract.Presenter {

    /**
     * Set during loading from the stored filter type and passed to the view only; validation uses
     * its own parameter.
     */
    private var isMyKitchenwareSelected = false
    /**
     * Rebuilt on each start; validateKitchenwareFilters reads the picked keys from these items'
     * isSelected flags, not from its items argument.
     */
    private val selectableKitchenware = mutableListOf<KitchenwareSelectionFilterAdapterItem>()

    override fun start() {
        loadKitchenware()
    }

    private fun getSearchBody(searchBodyType: RecipesSearchApi.SearchBodyType) = recipesSearchApi.getSearchBody(searchBodyType)

    /**
     * A missing filter gives an empty set, so no item is preselected.
     */
    private fun getKitchenwareKeyFromSearchBody(searchBody: RecipesSearchBody) = searchBody
            .getFilterValues(FilterType.KITCHENWARE)
            ?: emptySet()

    /**
     * Type string of the first field filter on the kitchenware key, or null when there is none.
     */
    private fun getKitchenwareKeyTypeFromSearchBody(searchBody: RecipesSearchBody) = searchBody
            .fieldFilters
            .firstOrNull { it.field == FilterType.KITCHENWARE.key }
            ?.type

    /**
     * Expands the appliances into groups, collects the use case's kitchenware for each group,
     * keeps selectable ones, and toSet drops equal entries shared by several groups.
     */
    private fun getSelectableKitchenware(selectedAppliance: Set<Appliance>): Set<Kitchenware> {
        return ApplianceUtils
                .extractApplianceGroups(selectedAppliance)
                .flatMap { KitchenwareHelpers.getKitchenwareFromApplianceGroup(getSelectedKitchenwareUseCase.invoke(), it) }
                .filter { it.isSelectable }
                .toSet()
    }

    /**
     * The first media thumbnail with each "thumb" replaced by a size placeholder, e.g.
     * ".../thumb/a.jpg" becomes ".../{size}/a.jpg"; null when there is no media.
     */
    private fun mapToItemAdapter(kitchenware: Kitchenware) = kitchenware
            .resourceMedias
            .getOrNull(0)
            ?.media
            ?.thumbnail
            ?.replace("thumb", "{size}", false)
            .let {
                KitchenwareSelectionFilterAdapterItem(
                        externalKey = kitchenware.key,
                        name = kitchenware.name,
                        imageUrl = it
                )
            }

    /**
     * Plain case-sensitive String order, so "Wok" sorts before "pan".
     */
    private fun sort(list: MutableList<KitchenwareSelectionFilterAdapterItem>) =
            list.sortWith(Comparator { first, second -> first.name.compareTo(second.name) })

    private fun loadKitchenware() {
        // Clearing first keeps repeated start calls from duplicating entries.
        selectableKitchenware.clear()
        selectableKitchenware.addAll(
                getSelectableKitchenware(getSelectedApplianceUseCase.invoke())
                        .map(::mapToItemAdapter)
        )

        val filterKitchenwareKeys: Set<String> = getKitchenwareKeyFromSearchBody(getSearchBody(searchBodyType))
        // Only the exact string "exclusion" enables the mode; null or any other type counts as
        // inclusion.
        val exclusion = when (getKitchenwareKeyTypeFromSearchBody(getSearchBody(searchBodyType))) {
            "exclusion" -> true
            else -> false
        }

        if (exclusion) {
            isMyKitchenwareSelected = true
        } else {
            isMyKitchenwareSelected = false

            // In inclusion mode, each item whose key appears in the stored filter is marked
            // selected; in exclusion mode all items stay unselected.
            selectableKitchenware.forEach { kitchenware ->
                filterKitchenwareKeys.forEach { filterKitchenwareKey ->
                    if (kitchenware.externalKey == filterKitchenwareKey) {
                        kitchenware.isSelected = true
                    }
                }
            }
        }
        // Sorting after marking so the view receives the list in alphabetical order.
        sort(selectableKitchenware)

        if (view.isActive()) {
            view.displayKitchenware(selectableKitchenware, isMyKitchenwareSelected)
        }
    }

    override fun validateKitchenwareFilters(items: List<KitchenwareSelectionFilterAdapterItem>, isMyKitchenwareFilterSelected: Boolean) {
        // Starting from the stored body keeps other filters, and removing the old kitchenware
        // filter makes each validation replace it.
        val searchBuilder = SearchBodyBuilder.searchFromBody(getSearchBody(searchBodyType))
        searchBuilder.removeFilter(FilterType.KITCHENWARE)

        if (isMyKitchenwareFilterSelected) {
            // Keys of the use case's selectable kitchenware not marked selected; e.g. A selected
            // and B not gives {B}, written as an exclusive filter.
            val kitchenwareKeys = getSelectedKitchenwareUseCase.invoke()
                    .filter { it.isSelectable }
                    .filter { !it.isSelected }
                    .map { it.key }
                    .toSet()

            searchBuilder.setKitchenwareKeysFilter(kitchenwareKeys, exclusive = true)
        } else {
            val kitchenwareKeys = selectableKitchenware
                    .filter { it.isSelected }
                    .map { it.externalKey }
                    .toSet()
            // An empty selection leaves no kitchenware filter at all.
            if (kitchenwareKeys.isNotEmpty()) {
                searchBuilder.setKitchenwareKeysFilter(kitchenwareKeys, exclusive = false)
            }
        }

        // Saved before finish so the next screen reads the new body.
        recipesSearchApi.setSearchBody(searchBodyType, searchBuilder.build())

        if (view.isActive()) {
            view.finish()
        }
    }
}
