/*
 * Drives a category picker screen with a unidirectional state flow: user intents become actions,
 * and the actions either feed partial states into a reducer or publish results and analytics.
 * Partial states are paired with the latest full state, reduced on the main thread and pushed back
 * into the state subject that the view observes. The category list comes from the constructor and
 * is loaded once during construction. Selections and discover taps leave the screen as packets on
 * the bus rather than as state changes.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.ApplianceSelectionV3AnalyticsCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.ApplianceSelectionV3AnalyticsPageLoad
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.toCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.autobus.ApplianceSelectionV3Packet
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model.CategorySelectionModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.reducer.ApplianceSelectionV3CategoryReducer
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.state.CategorySelectionState
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.userintent.CategoryUserIntent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment.DataType
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import timber.log.Timber

/**
 * dataType decides both the page-load name and which packet subtype carries a selection.
 * currentDomainKey only affects the discover packet.
 */
internal class ApplianceSelectionV3CategoryPresenter constructor(
    private val autoBus: IAutoBus<BusPacket>,
    private val reducer: ApplianceSelectionV3CategoryReducer,
    private val eventCollector: GSEventCollector?,
    private val dataList: List<CategorySelectionModel>,
    private val dataType: ApplianceSelectionV3OrchestratorFragment.DataType,
    private val isDiscoverAvailable: Boolean,
    private val currentDomainKey: String?
) : ApplianceSelectionV3CategoryContract.Presenter {

    /**
     * Seeded with the initial state, so withLatestFrom below always has a state to pair with, even
     * for the first partial state.
     */
    private val stateSubject: Subject<CategorySelectionState> = BehaviorSubject.createDefault(createInitialState())
    val partialStateSubject: Subject<PartialState> = BehaviorSubject.create()

    init {
        // Each partial state is combined with the most recent state, so every new state is derived
        // from the one before it rather than built from scratch.
        partialStateSubject
            .withLatestFrom(stateSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = { (newPartialState, currentState) ->
                    reducer.reduce(currentState, newPartialState).let { newState ->
                        stateSubject.onNext(newState)
                    }
                }
            )
            .ignoreDisposable()
        // Runs after the subscription above, so the constructor's data flows through the reducer
        // immediately. Observers first see the empty initial state, then the reduced one.
        handleAction(Action.FetchData)
    }

    /**
     * New subscribers get the current state at once because the backing subject is a
     * BehaviorSubject.
     */
    override val stateObservable: Observable<CategorySelectionState>
        get() = stateSubject

    override fun dispatchIntent(intent: CategoryUserIntent) = handleAction(intent.toAction())

    fun handleAction(action: Action) {
        when (action) {
            // A Domain screen logs DomainSelection and a Family screen logs FamilySelection; with
            // no event collector nothing is logged.
            Action.SendPageLoad -> eventCollector?.collectPageLoad(when (dataType) {
                DataType.Domain -> ApplianceSelectionV3AnalyticsPageLoad.DomainSelection
                DataType.Family -> ApplianceSelectionV3AnalyticsPageLoad.FamilySelection
            })
            // Emits the constructor's list unchanged; nothing is loaded from elsewhere.
            Action.FetchData -> partialStateSubject.onNext(PartialState.DataFetchSuccess(dataList, isDiscoverAvailable))
            is Action.PublishResult -> autoBus.publish(ApplianceSelectionV3Packet(when (dataType) {
                DataType.Domain -> ApplianceSelectionV3Packet.Action.NewData.Domain(action.selectedDataId)
                DataType.Family -> ApplianceSelectionV3Packet.Action.NewData.Family(action.selectedDataId)
            }, "javaClass"))
            // Analytics are collected before publishing. With currentDomainKey "k" the packet is
            // DiscoverDomainAsk("k"); with null it is DiscoverAsk.
            Action.SendClickAnalyticsAndPublishDiscoverSelected -> {
                eventCollector?.collectEvent(ApplianceSelectionV3AnalyticsCustomEvent.ButtonTouchedInside.Discover.toCustomEvent())
                autoBus.publish(ApplianceSelectionV3Packet(when {
                    currentDomainKey != null -> ApplianceSelectionV3Packet.Action.DiscoverDomainAsk(currentDomainKey)
                    else -> ApplianceSelectionV3Packet.Action.DiscoverAsk
                }, "javaClass"))
            }
        }
    }

    /**
     * No selection, an empty list and the discover flag; the list is filled by the FetchData
     * reduction.
     */
    private fun createInitialState(): CategorySelectionState = CategorySelectionState(null, listOf(), isDiscoverAvailable)

    /**
     * FetchData has no matching intent, so only the init block triggers it.
     */
    private fun CategoryUserIntent.toAction(): Action = when (this) {
        CategoryUserIntent.PageResumed -> Action.SendPageLoad
        is CategoryUserIntent.DataSelected -> Action.PublishResult(selectedDataId)
        CategoryUserIntent.DiscoverClicked -> Action.SendClickAnalyticsAndPublishDiscoverSelected
    }

    /**
     * The reducer's inputs; only a successful data load exists here.
     */
    sealed class PartialState {
        class DataFetchSuccess(val data: List<CategorySelectionModel>, val isDiscoverAvailable: Boolean) : PartialState()
    }

    /**
     * Internal commands that handleAction runs for intents and for the initial load.
     */
    internal sealed class Action {
        object SendPageLoad : Action()
        object FetchData : Action()
        class PublishResult(val selectedDataId: String) : Action()
        object SendClickAnalyticsAndPublishDiscoverSelected : Action()
    }
}
