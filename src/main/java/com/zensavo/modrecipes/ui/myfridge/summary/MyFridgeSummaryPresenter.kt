/*
 * Drives a fridge summary screen: it loads the stored ingredient selection, shows it, and asks for
 * a recipe count for a query built from the selected names. Control runs from start to
 * loadIngredients, then loadRecipeResultCount, then loadResultCountFromQuery, and ends in
 * displayRecipeResultCount, which hides progress and shows the number. The query field is shared
 * state: only the count load writes it, and onSeeRecipeClick reads it. Each view call is guarded
 * by isActive because results arrive asynchronously. Delete clicks are chained into one stream
 * that reloads the count only after a pause.
 */
package com.zensavo.modrecipes.ui.myfridge.summary

import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import com.zensavo.modrecipes.api.myfridge.MyFridgeIngredientApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils
import com.zensavo.modrecipes.ui.myfridge.summary.adapter.MyFridgeSummaryItem
import com.zensavo.modrecipes.ui.myfridge.summary.mapper.toSummaryItems
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * The count shown when nothing is selected, when a lookup fails, or when the selection source
 * emits nothing.
 */
private const val NO_RESULT_COUNT: Int = 0
/**
 * Every read and reset of the search body uses this one type. The body reset before a count
 * request is therefore the same body that onSeeRecipeClick later sends to analytics.
 */
private val SEARCH_BODY_TYPE =  RecipesSearchApi.SearchBodyType.MY_FRIDGE

class MyFridgeSummaryPresenter(
    private val view: MyFridgeSummaryContract.View,
    private val myFridgeIngredientApi: MyFridgeIngredientApi,
    private val recipesSearchApi: RecipesSearchApi,
    private val getRecipeResultCountUseCase: GetRecipeResultCountUseCase
) : MyFridgeSummaryContract.Presenter {

    /**
     * Null until a count load runs with a non-empty selection.
     */
    private var query: String? = null

    init {
        // Registers before start is called, so the view can forward events as soon as the
        // presenter is built.
        view.setPresenter(this)
    }

    override fun start() {
        loadIngredients()
    }

    fun loadIngredients() {
        // The source can emit a list, fail, or complete without a value. Both failure and
        // completing empty are shown as no selection.
        myFridgeIngredientApi.getSelectedMarketingFoods()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { selectedIngredients ->
                    val summaryItems = selectedIngredients.toSummaryItems()

                    if (view.isActive()) {
                        view.displayIngredients(summaryItems)
                    }

                    if (summaryItems.isNotEmpty()) {
                        // The count path queries the store again rather than reusing this list.
                        loadRecipeResultCount()
                    } else {
                        // An empty list skips the search and shows zero, which also hides the
                        // progress indicator.
                        displayRecipeResultCount(NO_RESULT_COUNT)
                    }
                },
                onError = {
                    Timber.e(it)

                    if (view.isActive()) {
                        view.displayNoSelectedIngredient()
                    }
                },
                onComplete = {
                    if (view.isActive()) {
                        view.displayNoSelectedIngredient()
                    }
                }
            ).ignoreDisposable()
    }

    override fun onAddIngredientClick() {
        // Fetches the current selection so the picker can open with it preselected. On failure, or
        // when there is no selection, the picker opens with nothing preselected.
        myFridgeIngredientApi.getSelectedMarketingFoods()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { selectedIngredients ->
                    if (view.isActive()) {
                        view.goToMarketingFoodActivity(selectedIngredients)
                    }
                },
                onError = {
                    Timber.e(it)

                    if (view.isActive()) {
                        view.goToMarketingFoodActivity()
                    }
                },
                onComplete = {
                    if (view.isActive()) {
                        view.goToMarketingFoodActivity()
                    }
                }
            ).ignoreDisposable()
    }

    override fun onNewItemDeleteClicksObservable(itemDeleteClicksObservable: Observable<MyFridgeSummaryItem>) {
        itemDeleteClicksObservable
            .flatMap {
                // flatMap lets deletes run concurrently, and each one emits the clicked item. A
                // failed delete still emits the item, so the stream survives and the count still
                // reloads, but the row is not removed from the view.
                myFridgeIngredientApi.deleteSelectedIngredient(it.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        if (view.isActive()) {
                            // Runs only when the delete completes successfully.
                            view.updateDeletedIngredient(it)
                        }
                    }
                    .toSingleDefault(it)
                    .toObservable()
                    .doOnError { error -> Timber.e(error) }
                    .onErrorReturnItem(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Progress appears on every delete. It is hidden only once the debounced count
                // reload reaches displayRecipeResultCount.
                if (view.isActive()) {
                    view.toggleProgress(true)
                }
            }
            // Reload the count only once the user stops deleting for a moment
            .debounce(750, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    loadRecipeResultCount()
                },
                onError = {
                    Timber.e(it)

                    loadRecipeResultCount()
                }
            ).ignoreDisposable()
    }

    override fun onSeeRecipeClick() {
        // The body is read before the event is sent, so the analytics event carries the current
        // filters.
        val recipesSearchBody = recipesSearchApi.getSearchBody(SEARCH_BODY_TYPE)

        // The query may still be null if no count load has finished with a non-empty selection.
        AnalyticsUtils.sendSearchEvent(query, recipesSearchBody)
        if (view.isActive()) {
            view.goToRecipesListActivity(query)
        }
    }

    override fun onMarketingFoodActivityStarted(observable: Single<GoToActivityResult>) {
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                // A missing intent or a missing extra completes without saving, and the
                // ingredients are still reloaded.
                it.data?.getStringArrayListExtra("SELECTED_INGREDIENTS")
                    ?.let {
                        myFridgeIngredientApi.saveSelectedIngredients(it)
                    } ?: Completable.complete()
            }
            .subscribeBy(
                onComplete = {
                    loadIngredients()
                },
                onError = {
                    Timber.e(it)

                    if (view.isActive()) {
                        view.displayNoSelectedIngredient()
                    }
                }
            ).ignoreDisposable()
    }

    private fun loadRecipeResultCount() {
        myFridgeIngredientApi.getSelectedMarketingFoods()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                if (view.isActive()) {
                    view.toggleProgress(true)
                }
            }
            .subscribeBy(
                onSuccess = { selectedIngredients ->

                    if (selectedIngredients.isEmpty()) {
                        displayRecipeResultCount(NO_RESULT_COUNT)
                    } else {
                        // Clears the stored body of this type before the count request reads it.
                        recipesSearchApi.resetSearchBody(SEARCH_BODY_TYPE)
                        // For example, a selection of Egg and Milk gives "Egg" ¤ "Milk", each name
                        // in quotes.
                        query = buildQueryFromSelectedMarketingFoods(selectedIngredients)
                        loadResultCountFromQuery(query)
                    }
                },
                onError = {
                    Timber.e(it)

                    displayRecipeResultCount(NO_RESULT_COUNT)
                },
                onComplete = {
                    displayRecipeResultCount(NO_RESULT_COUNT)
                }
            )
    }

    private fun loadResultCountFromQuery(query: String?) {
        getRecipeResultCountUseCase.invoke(
            query,
            recipesSearchApi.getSearchBody(SEARCH_BODY_TYPE),
            false
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { recipeResultCount ->

                    displayRecipeResultCount(recipeResultCount)

                },
                onError = {
                    Timber.e(it)

                    displayRecipeResultCount(NO_RESULT_COUNT)
                }

            ).ignoreDisposable()
    }

    /**
     * Hiding the progress indicator and showing the count happen together, and both are skipped
     * while the view is inactive.
     */
    private fun displayRecipeResultCount(recipeResultCount: Int) {
        if (view.isActive()) {
            view.toggleProgress(false)
            view.displayRecipeResultCount(recipeResultCount)
        }
    }

    // Quoted ingredient names joined by the "¤" separator
    fun buildQueryFromSelectedMarketingFoods(selectedIngredients: List<MarketingFood>): String {
        val stringBuilder = StringBuilder()

        // An empty list yields an empty string, and a single item yields just its quoted name.
        for (i in selectedIngredients.indices) {
            stringBuilder.append('"')
                .append(selectedIngredients[i].name)
                .append('"')
            // The separator goes only between items: with three items it is added after indices 0
            // and 1.
            if (i < selectedIngredients.size - 1) {
                stringBuilder.append(" \u00a4 ")
            }
        }

        return stringBuilder.toString()
    }
}
