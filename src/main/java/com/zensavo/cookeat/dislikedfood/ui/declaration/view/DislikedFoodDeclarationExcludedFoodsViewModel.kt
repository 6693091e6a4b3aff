/*
 * Loads the available excluded foods and the user's saved selection once, at construction, and
 * turns them into adapter data for two lists: foods without children and categories with child
 * ingredients. Each item gets a selection stream that emits its key and whether it is selected.
 * All these streams are combined into the list of selected keys held in
 * selectedExcludedFoodsRelay. Behavior relays hold the lists and the state, so a view subscribing
 * later still gets the latest values, while publish relays carry one-off events. Checking a
 * category force-deselects its ingredients, the first check may trigger the information view, and
 * later check changes are sent as analytics events.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.view

import androidx.lifecycle.ViewModel
import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFood
import com.zensavo.cookeat.dislikedfood.ui.analytics.DislikedFoodAnalyticsCustomEvent
import com.zensavo.cookeat.dislikedfood.ui.analytics.toCustomEvent
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.model.DislikedFoodDeclarationCategoriesData
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.model.DislikedFoodDeclarationCategoryWithChildrenData
import com.zensavo.cookeat.dislikedfood.ui.declaration.mapper.toAdapterData
import com.zensavo.cookeat.dislikedfood.ui.declaration.mapper.toDislikedFoodDeclarationCategoryWithChildrenData
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood.GetExcludedFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.information.usecase.ShouldDisplayDislikedFoodInformationUseCase
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Seconds allowed for both loads together; when exceeded the zip fails with a timeout and the
 * fatal error state is published.
 */
private const val GET_DATA_CALL_TIMEOUT_S = 30L

class DislikedFoodDeclarationExcludedFoodsViewModel(private val getExcludedFoodUseCase: GetExcludedFoodUseCase,
                                                    private val getExcludedFoodsFromProfileUseCase: GetExcludedFoodsFromProfileUseCase,
                                                    private val shouldDisplayDislikedFoodInformationUseCase: ShouldDisplayDislikedFoodInformationUseCase,
                                                    private val eventCollector: GSEventCollector) : ViewModel() {

    /**
     * Publish relays: events emitted while nothing is subscribed are lost.
     */
    private val removeAllInfoClickRelay: Relay<Unit> = PublishRelay.create()
    private val displayInformationViewRelay: Relay<Unit> = PublishRelay.create()

    /**
     * Starting with empty lists gives subscribers a value at once, which the view uses to keep
     * both lists hidden until non-empty data arrives.
     */
    private val excludedFoodsRelay: Relay<List<DislikedFoodDeclarationCategoriesData>> = BehaviorRelay.createDefault(listOf())
    private val excludedFoodsWithChildrenRelay: Relay<List<DislikedFoodDeclarationCategoryWithChildrenData>> = BehaviorRelay.createDefault(listOf())
    private val selectedExcludedFoodsRelay: Relay<List<String>> = BehaviorRelay.createDefault(listOf())
    /**
     * No default value: subscribers get nothing until fetchExcludedFood publishes Loading(true).
     */
    private val stateRelay: Relay<State> = BehaviorRelay.create()

    init {
        // Runs once per view model instance, so data is not reloaded when the view re-attaches.
        fetchExcludedFood()
    }

    val removeAllInfoClickObservable: Observable<Unit>
        get() = removeAllInfoClickRelay

    val displayInformationViewObservable: Observable<Unit>
        get() = displayInformationViewRelay

    /**
     * distinctUntilChanged suppresses an equal key list, such as a recombination that leaves the
     * selection unchanged.
     */
    val selectedExcludedFoodsObservable
        get() = selectedExcludedFoodsRelay.distinctUntilChanged()

    val excludedFoodsObservable: Observable<List<DislikedFoodDeclarationCategoriesData>>
        get() = excludedFoodsRelay.distinctUntilChanged()

    val excludedFoodsWithChildrenObservable: Observable<List<DislikedFoodDeclarationCategoryWithChildrenData>>
        get() = excludedFoodsWithChildrenRelay.distinctUntilChanged()

    val stateObservable: Observable<State>
        get() = stateRelay

    fun onRemoveAllInfoClick() {
        displayInformationView()
    }

    /**
     * Non-fatal errors are only logged; fatal ones also move the state to Error, which the view
     * forwards to its listener.
     */
    fun onError(throwable: Throwable, isFatal: Boolean = false) {
        Timber.e(throwable)
        if (isFatal) {
            publishNewState(State.Error)
        }
    }

    /**
     * Example: pairs ("a", true), ("b", false), ("c", true) give ["a", "c"]. combineLatest emits
     * only after every selection stream has emitted. Each stream starts with its saved profile
     * state, so the first result mirrors the saved selection, and each later change recomputes the
     * whole list. With no foods there are no sources, and the relay keeps its empty default.
     */
    fun excludedFoodsTreatment(availableExcludedFoods: List<ExcludedFood>, excludedFoodsKeysFromProfile: List<String>) {
        // The with-children streams come first in the combined list; this order only sets the
        // order of keys in the result.
        val excludedFoodsWithChildrenObservables = notifyNewExcludedFoodsWithChildren(availableExcludedFoods, excludedFoodsKeysFromProfile)
        val excludedFoodsObservables = notifyNewExcludedFoods(availableExcludedFoods, excludedFoodsKeysFromProfile)
        Observable.combineLatest(excludedFoodsWithChildrenObservables + excludedFoodsObservables) { response -> response.toList() as? List<Pair<String, Boolean>> ?: listOf() }
                        .map { selectionCategoryPairList -> selectionCategoryPairList.filter { it.second }.map { it.first } }
                        .subscribe(selectedExcludedFoodsRelay).ignoreDisposable()
    }

    private fun fetchExcludedFood() {
        publishNewState(State.Loading(true))
        val availableFoodsSingle = getExcludedFoodUseCase()
        // A failing profile load counts as no saved selection instead of failing the whole fetch;
        // only a failure of the available foods, or the timeout, is fatal.
        val selectedFoodsSingle = getExcludedFoodsFromProfileUseCase()
                .onErrorReturnItem(listOf())

        // Loading(false) is published on both outcomes before the result is handled, so the
        // loaders hide even on error.
        availableFoodsSingle
                        .zipWith(selectedFoodsSingle)
                        .timeout(GET_DATA_CALL_TIMEOUT_S, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnError { publishNewState(State.Loading(false)) }
                        .doOnSuccess { publishNewState(State.Loading(false)) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { throwable -> onError(throwable, true) },
                                onSuccess = { response ->
                                    excludedFoodsTreatment(response.first, response.second)
                                }
                        ).ignoreDisposable()
    }

    /**
     * Builds adapter data for foods whose children are null or empty and pushes it to
     * excludedFoodsRelay; each returned stream reports one food's key and selection.
     */
    private fun notifyNewExcludedFoods(excludedFoods: List<ExcludedFood>, selectedExcludedFoodsKeys: List<String>): List<Observable<Pair<String, Boolean>>> {
        val excludedFoodsObservables = mutableListOf<Observable<Pair<String, Boolean>>>()
        val excludedFoodsAdaptData = excludedFoods.filter { it.children.isNullOrEmpty() }.map { excludedFood ->
            excludedFood.toAdapterData(selectedExcludedFoodsRelay)
                    .also { data ->
                        excludedFoodsObservables.add(generateSelectionObservable(data, selectedExcludedFoodsKeys))
                    }
        }

        excludedFoodsRelay.accept(excludedFoodsAdaptData)
        return excludedFoodsObservables
    }

    /**
     * Categories are foods with at least one child. Each category adds one stream for itself and
     * one per ingredient, so a category with three ingredients contributes four streams.
     */
    private fun notifyNewExcludedFoodsWithChildren(excludedFoods: List<ExcludedFood>, selectedExcludedFoodsKeys: List<String>): List<Observable<Pair<String, Boolean>>> {
        val excludedFoodsWithChildrenObservables = mutableListOf<Observable<Pair<String, Boolean>>>()

        val excludedFoodsWithChildrenAdaptData = excludedFoods.filter {
            it.children.isNullOrEmpty().not()
        }.map { excludedFood ->
            excludedFood.toDislikedFoodDeclarationCategoryWithChildrenData(selectedExcludedFoodsRelay, removeAllInfoClickRelay)
                    .also { data ->
                        excludedFoodsWithChildrenObservables.add(generateSelectionObservable(data, selectedExcludedFoodsKeys))
                        //While the category is checked, its children are deselected
                        data.ingredients.forEach { ingredient ->
                            val forceDeselect = data.checkRelay.startWith(selectedExcludedFoodsKeys.contains(excludedFood.key))
                            // forceDeselect starts from whether the category key was saved, then
                            // follows checkRelay. Example: a saved category makes its ingredients
                            // report false from the start, even if their own keys were saved.
                            excludedFoodsWithChildrenObservables.add(generateSelectionObservable(ingredient, selectedExcludedFoodsKeys, forceDeselect))
                        }
                    }
        }

        excludedFoodsWithChildrenRelay.accept(excludedFoodsWithChildrenAdaptData)
        // Only the first true from any category's checkRelay is taken, so the information use case
        // is asked at most once per load, and the view is told only if it answers true.
        Observable.merge(excludedFoodsWithChildrenAdaptData.map { it.checkRelay })
                        .filter { it }
                        .firstElement()
                        .flatMapSingle { shouldDisplayDislikedFoodInformationUseCase.invoke() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { throwable -> Timber.e(throwable) },
                                onSuccess = { shouldDisplayInformation ->
                                    if (shouldDisplayInformation) {
                                        displayInformationView()
                                    }
                                }
                        ).ignoreDisposable()

        collectEventOnCheckChanges(excludedFoodsWithChildrenAdaptData)
        return excludedFoodsWithChildrenObservables
    }

    private fun displayInformationView() {
        displayInformationViewRelay.accept(Unit)
    }

    /**
     * Merges every category's checkRelay into analytics events, one CategoryToggle per change
     * carrying the new checked value, key and name; failures are logged without changing the
     * state.
     */
    private fun collectEventOnCheckChanges(adapterData: List<DislikedFoodDeclarationCategoryWithChildrenData>) {
        Observable.merge(adapterData.map { data ->
                    data.checkRelay
                            .skip(1) //Don't send on init
                            .map { isChecked ->
                                DislikedFoodAnalyticsCustomEvent.CategoryToggle(isChecked, data.key, data.name).toCustomEvent()
                            }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { throwable -> onError(throwable) },
                                onNext = eventCollector::collectEvent
                        ).ignoreDisposable()
    }

    /**
     * Selection of a food without children or of an ingredient. The stream starts with the saved
     * state, then each click toggles the latest value from isSelectedObservable. Combined with the
     * forced deselection, it reports false while that stream is true; the default just(false)
     * leaves the selection unchanged.
     */
    private fun generateSelectionObservable(categoriesData: DislikedFoodDeclarationCategoriesData, selectedExcludedFoodsKeys: List<String>,
                                            forcedDeselectionObservable: Observable<Boolean> = Observable.just(false))
            : Observable<Pair<String, Boolean>> {

        // withLatestFrom drops clicks until isSelectedObservable has emitted once. Example: a
        // click while isSelected is true yields (key, false).
        val categoryClickObservable = categoriesData.clickRelay
                .withLatestFrom(categoriesData.isSelectedObservable, BiFunction<Unit, Boolean, Pair<String, Boolean>> { _, isSelected ->
                    categoriesData.key to !isSelected
                })
                .startWith(Pair(categoriesData.key, selectedExcludedFoodsKeys.contains(categoriesData.key)))

        // Example: (key, true) with forcedDeselection true gives (key, false); once the category
        // is unchecked, the ingredient reports the last value of its own click stream again.
        return Observable.combineLatest(forcedDeselectionObservable, categoryClickObservable, BiFunction { forcedDeselection: Boolean,
                                                                                                           selectionCategoryPair: Pair<String, Boolean> ->
            selectionCategoryPair.first to (selectionCategoryPair.second && !forcedDeselection)
        })
    }

    /**
     * A category's selection is its checkRelay value, preceded by whether its key was saved.
     */
    private fun generateSelectionObservable(withChildrenData: DislikedFoodDeclarationCategoryWithChildrenData, selectedExcludedFoodsKeys: List<String>)
            : Observable<Pair<String, Boolean>> {

        return withChildrenData.checkRelay
                .startWith(selectedExcludedFoodsKeys.contains(withChildrenData.key))
                .map { isChecked -> withChildrenData.key to isChecked }
    }

    private fun publishNewState(state: State) {
        stateRelay.accept(state)
    }

    /**
     * Loading carries whether the loaders should show; Error carries no data because the cause is
     * only logged.
     */
    sealed class State {
        object Error : State()
        class Loading(val isActive: Boolean) : State()
    }
}
