/*
 * Drives a selectable ingredient list for a view. It fetches foods from the repository, turns them
 * into letter-headed list items with section ranges, and tracks which items the user picks, up to
 * a fixed limit. The selection list is shared state: loadAllIngredients seeds it from the initial
 * keys, onItemClick grows or shrinks it, filter reads it to keep marks on search results, and
 * onValidateClick reports it and returns the chosen ids. Repository results are observed on the
 * Android main thread, and each view call is guarded by view.isActive().
 */
package com.zensavo.modrecipes.ui.marketingfood

import android.text.TextUtils
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import com.zensavo.modrecipes.ui.analytics.events.RecipesUiButtonTouchInsideEvent
import com.zensavo.modrecipes.ui.analytics.events.marketingfood.MarketingFoodSearchEvent
import com.zensavo.modrecipes.ui.marketingfood.adapter.MarketingFoodSelectionItem
import com.zensavo.modrecipes.ui.marketingfood.model.MarketingFoodItemAndHeaderPosition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class MarketingFoodSelectionPresenter(
    private val view: MarketingFoodSelectionContract.View,
    private val marketingFoodRepository: MarketingFoodRepository,
    private val eventCollector: GSEventCollector,
    private val initiallySelectedMarketingFoodKeys: List<String>,
    private val validationButtonAnalyticsActionValue: String? = null,
    private val maxSelectedIngredient: Int
) : MarketingFoodSelectionContract.Presenter {

    /**
     * Items currently picked, in pick order. Its size is the count shown to the user and is
     * compared against maxSelectedIngredient.
     */
    private val selectedMarketingFoods = mutableListOf<MarketingFoodSelectionItem>()

    init {
        // Registers with the view as soon as the presenter is built, so the view has it before
        // calling start or the click handlers.
        view.setPresenter(this)
    }

    override fun start() {
        if (view.isActive()) {
            view.showLoadingDialog()
        }
        loadAllIngredients()
    }

    override fun filter(text: String) {
        loadIngredients(text)
    }

    /**
     * Deselecting is always allowed. Selecting is allowed only while fewer than
     * maxSelectedIngredient items are held. With a limit of 3 and three picks, a fourth tap leaves
     * the selection unchanged and shows the limitation error.
     */
    override fun onItemClick(item: MarketingFoodSelectionItem) {
        if (item.isSelected) {
            selectedMarketingFoods.remove(item)
            item.isSelected = !item.isSelected
            updateUiCount(item)
        } else if (selectedMarketingFoods.size < maxSelectedIngredient) {
            selectedMarketingFoods += item
            item.isSelected = !item.isSelected
            updateUiCount(item)
        } else if (view.isActive()) {
            view.showLimitationError()
        }
    }

    /**
     * Sends the optional button event and then the search event with the current selection, and
     * only then finishes with the selected ids in pick order.
     */
    override fun onValidateClick() {
        if (validationButtonAnalyticsActionValue != null) {
            eventCollector.collectEvent(RecipesUiButtonTouchInsideEvent(validationButtonAnalyticsActionValue))
        }
        eventCollector.collectEvent(MarketingFoodSearchEvent(selectedMarketingFoods))
        if (view.isActive()) {
            view.finishActivity(selectedMarketingFoods.map { it.id })
        }
    }

    /**
     * On a nonempty result the selection is rebuilt from scratch, so only initial keys found among
     * the fetched foods survive and unknown keys are dropped. The count state is set to false here
     * even when preselected items exist; only updateUiCount turns it on.
     */
    fun loadAllIngredients() {
        marketingFoodRepository.getAllIngredients()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (view.isActive()) {
                        // A failed load reports a zero count and a disabled state before showing
                        // the fetch error.
                        view.updateSelectedIngredientsCount(0)
                        view.updateSelectedIngredientCountState(false)
                        view.displayFetchIssue()
                    }
                },
                onSuccess = { allMarketingFoods ->
                    if (allMarketingFoods.isNotEmpty()) {
                        selectedMarketingFoods.clear()
                        selectedMarketingFoods.addAll(
                            allMarketingFoods
                                .filter { selected ->
                                    initiallySelectedMarketingFoodKeys.contains(selected.id)
                                }
                                .map {
                                    toViewItem(it, true)
                                }
                        )

                        val ingredientsWithHeaders =
                            buildIngredientsWithHeaders(
                                allMarketingFoods,
                                initiallySelectedMarketingFoodKeys
                            )
                        val headersAndItemsPosition =
                            buildIngredientsPositions(ingredientsWithHeaders)
                        if (view.isActive()) {
                            view.displayIngredients(
                                ingredientsWithHeaders,
                                headersAndItemsPosition
                            )
                            view.updateSelectedIngredientsCount(selectedMarketingFoods.size)
                            view.updateSelectedIngredientCountState(false)
                        }
                    } else if (view.isActive()) {
                        view.displayNoResult()
                    }
                }
            ).ignoreDisposable()
    }

    /**
     * A value rebuilds the list, marking items whose id is in the current selection so that picks
     * survive across searches. Completion without a value shows the no-result state. The selection
     * itself is not changed here.
     */
    fun loadIngredients(textSearchFilter: String) {
        marketingFoodRepository.getFilteredIngredients(textSearchFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    val ingredientsWithHeaders =
                        buildIngredientsWithHeaders(
                            it,
                            selectedMarketingFoods.map { selected -> selected.id }
                        )
                    val headersAndItemsPosition =
                        buildIngredientsPositions(ingredientsWithHeaders)
                    if (view.isActive()) {
                        view.displayIngredients(
                            ingredientsWithHeaders,
                            headersAndItemsPosition
                        )
                    }
                },
                onComplete = {
                    if (view.isActive()) {
                        view.displayNoResult()
                    }
                },
                onError = {
                    if (view.isActive()) {
                        view.displayFetchIssue()
                    }
                }
            ).ignoreDisposable()
    }

    /**
     * The first parameter holds every food to display, and the second lists the ids to mark. Foods
     * are grouped by the uppercased first character of normalizedName and emitted in sorted key
     * order, each group as a header item followed by its foods in incoming order. For example,
     * normalized names banana, apple and avocado give header A, apple, avocado, header B, banana.
     */
    private fun buildIngredientsWithHeaders(
        selectedMarketingFoods: List<MarketingFood>,
        selectedIngredients: List<String>
    ): MutableList<MarketingFoodSelectionItem> {
        val itemList = mutableListOf<MarketingFoodSelectionItem>()
        val groupByFirstLetter =
            selectedMarketingFoods.groupBy { it.normalizedName.first().uppercaseChar().toString() }

        groupByFirstLetter.toSortedMap()
            .forEach { (firstLetter, ingredients) ->
                itemList += MarketingFoodSelectionItem(
                    firstLetter,
                    name = firstLetter,
                    isHeader = true
                )
                // Foods in a group keep their incoming order.
                ingredients.forEach { ingredient ->
                    itemList += toViewItem(
                        ingredient,
                        selectedIngredients.contains(ingredient.id)
                    )
                }
            }

        return itemList
    }

    private fun toViewItem(
        marketingFood: MarketingFood,
        isSelected: Boolean
    ) =
        MarketingFoodSelectionItem(
            id = marketingFood.id,
            name = marketingFood.name,
            isHeader = false,
            isSelected = isSelected
        )

    // Maps each header name to the position of its header and of its last item.
    private fun buildIngredientsPositions(
        ingredientSelectionListItems: MutableList<MarketingFoodSelectionItem>
    ): Map<String, MarketingFoodItemAndHeaderPosition> {
        val headersAndItemsPosition = HashMap<String, MarketingFoodItemAndHeaderPosition>()
        // Stays -1 until the first header is seen.
        var currentHeaderPosition = -1

        var currentHeaderName: String? = null
        // A section is closed when a header with a different name appears, keyed by
        // getHeaderName() of the item just before it. The final section is closed at the last
        // index. For [A, apple, avocado, B, banana], index 3 stores (0, 2) and index 4 stores (3,
        // 4). An empty list yields an empty map.
        ingredientSelectionListItems.forEachIndexed { currentPosition, ingredientSelectionListItem ->
            val headerName = ingredientSelectionListItem.getHeaderName()
            if (ingredientSelectionListItem.isHeader) {
                if (currentHeaderName != null) {
                    if (!TextUtils.equals(currentHeaderName, headerName)) {
                        headersAndItemsPosition[ingredientSelectionListItems[currentPosition - 1].getHeaderName()] =
                            MarketingFoodItemAndHeaderPosition(
                                currentHeaderPosition,
                                currentPosition - 1
                            )
                        currentHeaderPosition = currentPosition
                        currentHeaderName = headerName
                    }
                } else {
                    currentHeaderPosition = currentPosition
                    currentHeaderName = headerName
                }
            }
            // This runs after the header update, so a list ending in a header records that header
            // as a one-row range at its own position.
            if (currentPosition == ingredientSelectionListItems.size - 1) {
                headersAndItemsPosition[headerName] =
                    MarketingFoodItemAndHeaderPosition(
                        currentHeaderPosition,
                        currentPosition
                    )
            }
        }

        return headersAndItemsPosition
    }

    /**
     * Refreshes the toggled row and the count. The count state is enabled only while at least one
     * item is selected.
     */
    private fun updateUiCount(item: MarketingFoodSelectionItem) {
        if (view.isActive()) {
            view.updateSelectedIngredient(item)
            view.updateSelectedIngredientsCount(selectedMarketingFoods.size)
            view.updateSelectedIngredientCountState(selectedMarketingFoods.isNotEmpty())
        }
    }
}
