/*
 * Loads the appliance named by selectedApplianceId, folds the result into a single screen state,
 * and turns user intents into analytics events plus a bus packet that ends the edition step.
 * Fetched data flows from the API into partialStateSubject, is paired with the latest value of
 * stateSubject, passes through the reducer, and is pushed back into stateSubject, which the view
 * observes. Intents are mapped to private Action values and handled synchronously by handleAction.
 * Both subjects are declared above the init block, so they are assigned before init wires the
 * pipeline and starts the first fetch.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.ApplianceSelectionV3AnalyticsCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.ApplianceSelectionV3AnalyticsPageLoad
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.toCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.reducer.ApplianceSelectionV3ApplianceEditionReducer
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.state.ApplianceEditionState
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.userintent.ApplianceEditionUserIntent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.autobus.ApplianceSelectionV3Packet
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
 * Presenter for the appliance edition step.
 */
internal class ApplianceSelectionV3ApplianceEditionPresenter(private val _view: ApplianceSelectionV3ApplianceEditionContract.View,
                                                             private val reducer: ApplianceSelectionV3ApplianceEditionReducer,
                                                             private val autoBus: IAutoBus<BusPacket>,
                                                             private val applianceSelectionApi: ApplianceSelectionApi,
                                                             private val eventCollector: GSEventCollector?,
                                                             private val selectedApplianceId: String): ApplianceSelectionV3ApplianceEditionContract.Presenter {

    /**
     * State subject.
     */
    private val stateSubject: Subject<ApplianceEditionState> = BehaviorSubject.createDefault(createInitialState())

    /**
     * Partial state subject.
     */
    val partialStateSubject: Subject<ApplianceEditionPartialState> = BehaviorSubject.create()

    /**
     * [Observable] that emits [ApplianceEditionState].
     * @return Appliance edition state [Observable].
     */
    override fun getStateObservable(): Observable<ApplianceEditionState> = stateSubject

    /**
     * Dispatch a [ApplianceEditionUserIntent] to the presenter.
     * @param intent Intent to be dispatched.
     */
    override fun dispatchIntent(intent: ApplianceEditionUserIntent) {
        // The intent is converted by the private toAction extension, so the view can never trigger
        // FetchData or EditionEnd directly.
        this.handleAction(intent.toAction())
    }

    init {
        // withLatestFrom emits only once the other source has a value; stateSubject is a
        // BehaviorSubject with a default, so the first partial state already pairs with the
        // initial state instead of being dropped.
        val subscription = this.partialStateSubject
                .withLatestFrom(this.stateSubject)
                .observeOn(AndroidSchedulers.mainThread())
        // Errors are only logged and the disposable is dropped, so this pipeline stays subscribed
        // for as long as the subjects are referenced.
        subscription.subscribeBy(
                onError = Timber::e,
                onNext = { (newPartialState, currentState) ->
                    val newState = reducer.reduce(currentState, newPartialState)
                    this.stateSubject.onNext(newState)
                }
        ).ignoreDisposable()

        // The fetch is started after the reducer pipeline is subscribed, so its result goes
        // through the reducer into stateSubject.
        this.handleAction(Action.FetchData)
    }


    ///////////////////////////////////////////////////////////////////////////
    // PRIVATE METHOD
    ///////////////////////////////////////////////////////////////////////////

    private fun handleAction(action: Action) {
        when (action) {
            Action.FetchData -> {
                // The API result is observed on the main thread and then emitted into
                // partialStateSubject, so the reducer pipeline also receives it there.
                val subscription = applianceSelectionApi.getApplianceById(selectedApplianceId)
                        .observeOn(AndroidSchedulers.mainThread())

                subscription.subscribeBy(
                        onError = Timber::e,
                        onSuccess = { appliance ->
                            val dataFetchSuccess = ApplianceEditionPartialState.DataFetchSuccess(applianceId = appliance.id!!,
                                    applianceName = appliance.name!!, applianceUrl = appliance.getThumbs())

                            this.partialStateSubject.onNext(dataFetchSuccess)
                        }
                ).ignoreDisposable()
            }
            // With a null eventCollector no page load is recorded; the action has no other effect.
            Action.SendPageLoad -> {
                eventCollector?.collectPageLoad(ApplianceSelectionV3AnalyticsPageLoad.RenameProduct)
            }
            is Action.EditionEnd -> {
                // The packet carries selectedApplianceId, not the id returned by the fetch,
                // together with the nickname and the add-another flag taken from the action.
                autoBus.publish(ApplianceSelectionV3Packet(ApplianceSelectionV3Packet.Action.ApplianceEditionDone(selectedApplianceId,
                        action.applianceNickname,
                        action.addAnotherApplianceAsked),
                        "javaClass"))
            }
            is Action.SendEditionValidationAnalyticsAndEditionEnd -> {
                // The validation event carries the nickname, so analytics sees the same name that
                // is published on the bus.
                val event = ApplianceSelectionV3AnalyticsCustomEvent.ApplianceEditionValidation(action.applianceNickname)
                eventCollector?.collectEvent(event.toCustomEvent())

                // Recursing into EditionEnd records the analytics event before the bus packet is
                // published. For example, ContinueClick("Fridge") records
                // ApplianceEditionValidation("Fridge"), then publishes
                // ApplianceEditionDone(selectedApplianceId, "Fridge", false).
                this.handleAction(Action.EditionEnd(applianceNickname = action.applianceNickname,
                        addAnotherApplianceAsked = action.addAnotherApplianceAsked))
            }
            is Action.SendAddAnotherApplianceClickAnalyticsAndEditionEnd -> {
                val event = ApplianceSelectionV3AnalyticsCustomEvent.ButtonTouchedInside.AddAnotherAppliance
                eventCollector?.collectEvent(event.toCustomEvent())

                // Same ordering as the continue path, but with the AddAnotherAppliance button
                // event. Here the flag arrives as true from toAction.
                this.handleAction(Action.EditionEnd(applianceNickname = action.applianceNickname,
                        addAnotherApplianceAsked = action.addAnotherApplianceAsked))
            }
        }
    }

    /**
     * The state starts with a null value until the fetch succeeds and the reducer replaces it.
     */
    private fun createInitialState() = ApplianceEditionState(null)

    private fun ApplianceEditionUserIntent.toAction(): Action {
        return when (this) {
            // ContinueClick fixes addAnotherApplianceAsked to false, and AddAnotherApplianceClick
            // fixes it to true. The flag is the only difference between the two packets they
            // publish.
            ApplianceEditionUserIntent.PageResumed -> Action.SendPageLoad
            is ApplianceEditionUserIntent.ContinueClick -> {
                Action.SendEditionValidationAnalyticsAndEditionEnd(applianceNickname = this.applianceNickname,
                        addAnotherApplianceAsked = false)
            }
            is ApplianceEditionUserIntent.AddAnotherApplianceClick -> {
                Action.SendAddAnotherApplianceClickAnalyticsAndEditionEnd(applianceNickname = this.applianceNickname,
                        addAnotherApplianceAsked = true)
            }
        }
    }

    /**
     * Only SendPageLoad and the two analytics actions come from intents. FetchData is used only
     * from init, and EditionEnd only from the two analytics branches.
     */
    private sealed class Action {
        object SendPageLoad: Action()
        class EditionEnd(val applianceNickname: String, val addAnotherApplianceAsked: Boolean)
            : Action()
        class SendEditionValidationAnalyticsAndEditionEnd(val applianceNickname: String,
                                                          val addAnotherApplianceAsked: Boolean)
            : Action()
        class SendAddAnotherApplianceClickAnalyticsAndEditionEnd(val applianceNickname: String,
                                                                 val addAnotherApplianceAsked: Boolean)
            : Action()
        object FetchData : Action()
    }

    /**
     * Currently the only partial state is a successful fetch. applianceUrl stays nullable because
     * it comes directly from getThumbs.
     */
    sealed class ApplianceEditionPartialState {
        class DataFetchSuccess(val applianceId: String, val applianceName: String,
                               val applianceUrl: String?): ApplianceEditionPartialState()
    }
}
