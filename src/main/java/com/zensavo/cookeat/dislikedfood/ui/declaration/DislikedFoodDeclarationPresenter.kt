/*
 * Holds the declaration screen's selection, recipe count and State, and runs loading and saving.
 * Three BehaviorRelays carry this state: the selected marketing food keys (starting empty), the
 * recipe count, and the screen State. At construction it starts combining the view's excluded-food
 * selection with the marketing selection to fetch a recipe count. start() logs a page load and
 * fetches all marketing foods together with those saved in the profile, then wires per-item switch
 * streams that feed deselections back into the selection relay. Validation saves both lists,
 * publishes the declaration, enables the search filters, and ends in ValidationSuccess or Error.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration

import android.app.Activity
import com.zensavo.cookeat.dislikedfood.ui.analytics.DislikedFoodAnalyticsCustomEvent
import com.zensavo.cookeat.dislikedfood.ui.analytics.DislikedFoodAnalyticsPageLoad
import com.zensavo.cookeat.dislikedfood.ui.analytics.toCustomEvent
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.model.DislikedFoodDeclarationMarketingFoodData
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood.GetMarketingFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.PublishDislikedFoodDeclarationUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save.SaveDislikeFoodsIntoProfileUseCase
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCase
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Applies to the zipped marketing food fetch. A timeout is handled like any other fetch error,
 * which means it becomes the fatal Error state.
 */
private const val GET_DATA_CALL_TIMEOUT_S: Long = 30

/**
 * _view is never used directly after construction; every call goes through the view getter below.
 */
class DislikedFoodDeclarationPresenter(private val _view: DislikedFoodDeclarationContract.View,
                                       private val selectedExcludedFoodsObservable: Observable<List<String>>,
                                       private val getMarketingFoodUseCase: GetMarketingFoodUseCase,
                                       private val saveDislikedFoodsIntoProfileUseCase: SaveDislikeFoodsIntoProfileUseCase,
                                       private val getMarketingFoodsFromProfileUseCase: GetMarketingFoodsFromProfileUseCase,
                                       private val getRecipeResultCountUseCase: GetRecipeResultCountUseCase,
                                       private val publishDislikedFoodDeclarationUseCase: PublishDislikedFoodDeclarationUseCase,
                                       private val recipesSearchApi: RecipesSearchApi,
                                       private val eventCollector: GSEventCollector) : DislikedFoodDeclarationContract.Presenter {

    /**
     * Holds keys, not names. The empty default lets combineLatest consumers receive a value right
     * away.
     */
    private val selectedMarketingFoodsRelay = BehaviorRelay.createDefault(listOf<String>())
    /**
     * Has no initial value. Nothing is emitted until a non-empty selection has produced a count.
     */
    private val recipesCountRelay: Relay<Int> = BehaviorRelay.create()
    /**
     * Exposed without distinctUntilChanged, so repeated Loading states all reach the view. New
     * subscribers get the latest State replayed.
     */
    private val stateRelay: Relay<DislikedFoodDeclarationContract.Presenter.State> = BehaviorRelay.create()

    /**
     * This block must follow the relay declarations. Kotlin runs property initializers and init
     * blocks top to bottom, and the method below subscribes to those relays.
     */
    init {
        listenToSelectionToUpdateRecipesCount()
    }

    /**
     * Re-evaluated on each access, so a view that has become inactive gets a NullView, whose calls
     * do nothing.
     */
    private val view: DislikedFoodDeclarationContract.View
        get() = if (_view.isActive) _view else NullView()

    override fun start() {
        eventCollector.collectPageLoad(DislikedFoodAnalyticsPageLoad.Declaration)
        fetchMarketingFood()
    }

    /**
     * Lists are compared by equality, so accepting a list equal to the current one emits nothing
     * downstream. This also stops the feedback loop in marketingFoodsTreatment.
     */
    override fun getSelectedMarketingFoodsObservable(): Observable<List<String>> = selectedMarketingFoodsRelay.distinctUntilChanged()

    override fun getRecipesCountObservable(): Observable<Int> = recipesCountRelay.distinctUntilChanged()

    override fun getStateObservable(): Observable<DislikedFoodDeclarationContract.Presenter.State> = stateRelay

    override fun onMarketingFoodSelectionClick() {
        eventCollector.collectEvent(DislikedFoodAnalyticsCustomEvent.ButtonTouchedInside.SearchIngredients.toCustomEvent())
        view.goToMarketingFoodSelection(selectedMarketingFoodsRelay.value ?: emptyList())
    }

    /**
     * Only RESULT_OK results update the selection, so cancelling leaves it unchanged. An OK result
     * without the SELECTED_INGREDIENTS extra clears the selection to an empty list.
     */
    override fun onMarketingFoodSelectionStarted(forResultObservable: Single<GoToActivityResult>) {
        eventCollector.collectPageLoad(DislikedFoodAnalyticsPageLoad.MarketingFoodSelection)
        forResultObservable.filter { it.resultCode == Activity.RESULT_OK }
                .map { it.data?.getStringArrayListExtra("SELECTED_INGREDIENTS") ?: ArrayList<String>() }
                .subscribe(selectedMarketingFoodsRelay)
                .ignoreDisposable()
    }

    /**
     * The save must complete before the publish runs, because of andThen. Either one failing
     * becomes the fatal Error state. The flag is true when either list is non-empty; for example,
     * two empty lists publish false and disable the excluded-food filters.
     */
    override fun onValidationClick(excludedFoods: List<String>, marketingFoods: List<String>) {
        eventCollector.collectEvent(DislikedFoodAnalyticsCustomEvent.Validation(excludedFoods, marketingFoods).toCustomEvent())
        publishNewState(DislikedFoodDeclarationContract.Presenter.State.Loading.Validation(true))
        saveDislikedFoodsIntoProfileUseCase(excludedFoods, marketingFoods)
                .andThen(publishDislikedFoodDeclarationUseCase(excludedFoods.isNotEmpty() || marketingFoods.isNotEmpty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { onError(it, true) },
                        onComplete = {
                            recipesSearchApi.enableExcludedFoodFilters(excludedFoods.isNotEmpty() || marketingFoods.isNotEmpty())
                            publishNewState(DislikedFoodDeclarationContract.Presenter.State.ValidationSuccess)
                        }
                ).ignoreDisposable()
    }

    /**
     * A non-fatal error is only logged. A fatal one also pushes Error, which the fragment shows as
     * a dialog that finishes the activity.
     */
    fun onError(throwable: Throwable, isFatal: Boolean = false) {
        Timber.e(throwable)
        if (isFatal) {
            stateRelay.accept(DislikedFoodDeclarationContract.Presenter.State.Error)
        }
    }

    /**
     * Seeds the selection with the profile's keys. It then hands the view a stream that rebuilds
     * the adapter data for every distinct selection, keeping the order of marketingFoods. Each
     * item gets a switch relay that starts as key to true and turns into key to false when it
     * fires. combineLatest over all items produces the keys still true, and those go back into the
     * selection relay. Example: selection [a, b]; b's switch fires; the combined pairs are [(a,
     * true), (b, false)]; the relay gets [a]; the view receives a list holding only a. Keys with
     * no matching marketing food are dropped from the selection on the first combined emission.
     */
    fun marketingFoodsTreatment(marketingFoods: List<MarketingFood>,
                                selectedMarketingFoods: List<String>) {

        selectedMarketingFoodsRelay.accept(selectedMarketingFoods)

        // The mapping runs lazily, only once the view subscribes to the stream passed to
        // onNewMarketingFoods.
        selectedMarketingFoodsRelay.distinctUntilChanged().map { selectedMarketingFoodsKeys ->
            val switchesMerged = mutableListOf<Observable<Pair<String, Boolean>>>()

            val adapterData = marketingFoods
                    .filter { selectedMarketingFoodsKeys.contains(it.id) }
                    .map { marketingFood ->
                        // Each switch-off event deselects its marketing food
                        val switchRelay: Relay<Unit> = PublishRelay.create()
                        val marketingFoodKey = marketingFood.id
                        switchesMerged.add(switchRelay
                                .map { marketingFoodKey to false }
                                .startWith(marketingFoodKey to true))

                        DislikedFoodDeclarationMarketingFoodData(marketingFood.name, switchRelay)
                    }
            // With no selected items, switchesMerged is empty and combineLatest completes without
            // emitting, so the relay is not touched.
            Observable
                    .combineLatest(switchesMerged, {
                        // combineLatest hands the combiner an untyped array. If the cast fails, an
                        // empty list is used, which clears the selection.
                        @Suppress("UNCHECKED_CAST")
                        (it.toList() as? List<Pair<String, Boolean>>) ?: emptyList()
                    })
                    .map { it.filter { it.second }.map { it.first } }
                    .subscribe(selectedMarketingFoodsRelay)
                    .ignoreDisposable()

            adapterData

        }.run(view::onNewMarketingFoods)

    }

    /**
     * Empty selections are filtered out, so clearing everything sends no request and the last
     * count stays in the relay. switchMapSingle drops any in-flight count request when the
     * selection changes. The search starts from the default body with profile-based exclusions
     * turned off and adds both selected sets. A failed request counts as 0, which disables the
     * validation button.
     */
    private fun listenToSelectionToUpdateRecipesCount() {
        Observable
                .combineLatest(selectedExcludedFoodsObservable, getSelectedMarketingFoodsObservable(),
                        BiFunction<List<String>, List<String>, Pair<List<String>, List<String>>> { selectedExcludedFoods, selectedMarketingFoods ->
                            selectedExcludedFoods to selectedMarketingFoods
                        })
                .filter { it.first.isNotEmpty() || it.second.isNotEmpty() }
                .switchMapSingle { (selectedExcludedFood, selectedMarketingFood) ->
                    SearchBodyBuilder.searchFromBody(recipesSearchApi.defaultSearchBody)
                            .withProfileBasedExcludedFoods(false)
                            .addExcludedFoodFilter(selectedExcludedFood.toSet())
                            .addExcludedMarketingFoodFilter(selectedMarketingFood.toSet())
                            .build()
                            .let {
                                getRecipeResultCountUseCase.invoke(null, it, false)
                            }
                            .onErrorResumeNext { Single.just(0) }
                }
                .subscribe(recipesCountRelay)
                .ignoreDisposable()
    }

    /**
     * The profile fetch never fails here: its errors become an empty list. An empty profile result
     * hides the loader as soon as that Single succeeds, without waiting for the zip. The zipped
     * fetch turns the loader off on both success and error. On success, all marketing foods are
     * sorted by normalizedName before treatment.
     */
    private fun fetchMarketingFood() {
        publishNewState(DislikedFoodDeclarationContract.Presenter.State.Loading.MarketingFood(true))

        val getAllMarketingFoodsSingle = getMarketingFoodUseCase()

        val getMarketingFoodsFromProfileSingle = getMarketingFoodsFromProfileUseCase()
                .onErrorReturnItem(listOf())
                .doOnSuccess { if (it.isEmpty()) publishNewState(DislikedFoodDeclarationContract.Presenter.State.Loading.MarketingFood(false)) }

        getAllMarketingFoodsSingle
                .zipWith(getMarketingFoodsFromProfileSingle)
                .timeout(GET_DATA_CALL_TIMEOUT_S, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { publishNewState(DislikedFoodDeclarationContract.Presenter.State.Loading.MarketingFood(false)) }
                .doOnError { publishNewState(DislikedFoodDeclarationContract.Presenter.State.Loading.MarketingFood(false)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { onError(it, true) },
                        onSuccess = { (allMarketingFoods, selectedMarketingFoodsFromProfile) ->
                            marketingFoodsTreatment(allMarketingFoods.sortedBy { it.normalizedName }, selectedMarketingFoodsFromProfile)
                        }
                ).ignoreDisposable()
    }

    //region State Management
    private fun publishNewState(state: DislikedFoodDeclarationContract.Presenter.State) {
        stateRelay.accept(state)
    }

    /**
     * Ignores every call and reports itself as inactive. The view getter returns it once the real
     * view is gone.
     */
    private class NullView : DislikedFoodDeclarationContract.View {
        override val isActive: Boolean
            get() = false

        override fun onNewMarketingFoods(marketingFoods: Observable<List<DislikedFoodDeclarationMarketingFoodData>>) {
            // Nothing
        }

        override fun goToMarketingFoodSelection(selectedMarketingFoodsKeys: List<String>) {
            // Nothing
        }
    }
}
