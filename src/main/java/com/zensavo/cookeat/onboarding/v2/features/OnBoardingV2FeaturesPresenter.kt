/*
 * Drives the onboarding features page in an intent-to-state style. User intents are mapped to
 * private actions, which either emit a partial state or record analytics and publish a completion
 * packet on the bus. Each partial state is paired with the latest full state and passed to the
 * reducer on the main thread, and the result becomes the next state seen by the view. The state
 * starts from the authentication flag and the disliked-food configuration flag read at
 * construction, so subscribers get a value before any intent arrives.
 */
package com.zensavo.cookeat.onboarding.v2.features

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsCustomEvent
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsPageLoad
import com.zensavo.cookeat.onboarding.v2.analytics.toCustomEvent
import com.zensavo.cookeat.onboarding.v2.features.intent.OnBoardingV2FeaturesUserIntent
import com.zensavo.cookeat.onboarding.v2.features.reducer.OnBoardingV2FeaturesReducer
import com.zensavo.cookeat.onboarding.v2.features.state.OnBoardingV2FeaturesState
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import timber.log.Timber

internal class OnBoardingV2FeaturesPresenter(
        private val autoBus: IAutoBus<BusPacket>,
        private val userApi: UserApi,
        private val appConfigurationApi: AppConfigurationApi,
        private val eventCollector: GSEventCollector,
        private val reducer: OnBoardingV2FeaturesReducer)
    : OnBoardingV2FeaturesContract.Presenter {

    /**
     * A BehaviorSubject with a default value, so a new subscriber gets the current state at once
     * and withLatestFrom in init always has a state to pair with.
     */
    private val stateSubject: Subject<OnBoardingV2FeaturesState> = BehaviorSubject.createDefault(getInitialState())
    /**
     * Starts empty: nothing is reduced until handleAction pushes a partial state.
     */
    private val partialStateSubject: Subject<OnBoardingV2FeaturesPartialState> = BehaviorSubject.create()

    /**
     * Runs after the property initialisers above, so both subjects already exist here; moving
     * those properties below this block would leave them null when it runs.
     */
    init {
        // Each partial state is reduced against the latest state and pushed as the new state
        partialStateSubject
                .withLatestFrom(stateSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Timber.e(it) },
                        onNext = { (partialState, state) ->
                            stateSubject.onNext(reducer.reduce(state, partialState))
                        }).ignoreDisposable()
    }

    override fun getStateObservable(): Observable<OnBoardingV2FeaturesState> = stateSubject

    override fun dispatchIntent(intent: OnBoardingV2FeaturesUserIntent) {
        // The page-load event is recorded only on PageResumed and before the action is handled, so
        // each resume gives one page-load event and one fresh fetch.
        if (intent == OnBoardingV2FeaturesUserIntent.PageResumed) {
            eventCollector.collectPageLoad(OnBoardingV2AnalyticsPageLoad.Feature)
        }

        handleAction(intent.toAction())
    }

    private fun handleAction(action: Action) {
        when (action) {
            Action.FetchData -> {
                // Re-reads both flags on every resume, so a change since construction, such as the
                // user signing in, reaches the state through the reducer.
                partialStateSubject.onNext(OnBoardingV2FeaturesPartialState.DataFetchSuccess(userApi.isUserAuthenticated(), appConfigurationApi.isDislikedFoodEnabled))
            }

            is Action.PublishFeaturesDone -> {
                // The analytics event is collected before the packet is published.
                action.sendEvent()
                publishPacket(action.isSkipLoggingInAsked)
            }

        }
    }

    /**
     * Skip maps to true and Next to false, and that flag is passed unchanged into the FeaturesDone
     * packet.
     */
    private fun OnBoardingV2FeaturesUserIntent.toAction(): Action = when (this) {
        OnBoardingV2FeaturesUserIntent.PageResumed -> Action.FetchData
        OnBoardingV2FeaturesUserIntent.SkipClicked -> Action.PublishFeaturesDone(true)
        OnBoardingV2FeaturesUserIntent.NextClicked -> Action.PublishFeaturesDone(false)
    }

    private sealed class Action {
        object FetchData : Action()
        class PublishFeaturesDone(val isSkipLoggingInAsked: Boolean) : Action()
    }

    private fun Action.PublishFeaturesDone.sendEvent() {
        // Cases are checked in order. A skip always logs Skip. Otherwise the result depends on
        // authentication at click time: Next by an authenticated user logs Validate, and by an
        // anonymous user logs SignIn.
        val buttonTouchedInside: OnBoardingV2AnalyticsCustomEvent.ButtonTouchedInside = when {
            isSkipLoggingInAsked -> OnBoardingV2AnalyticsCustomEvent.ButtonTouchedInside.Feature.Skip
            userApi.isUserAuthenticated() -> OnBoardingV2AnalyticsCustomEvent.ButtonTouchedInside.Feature.Validate
            else -> OnBoardingV2AnalyticsCustomEvent.ButtonTouchedInside.Feature.SignIn
        }

        eventCollector.collectEvent(buttonTouchedInside.toCustomEvent())
    }

    /**
     * Carries a fresh reading of the two flags for the reducer to merge into the state.
     */
    sealed class OnBoardingV2FeaturesPartialState {
        class DataFetchSuccess(
                val isUserAuthenticated: Boolean,
                val isDislikedFoodEnabled: Boolean
        ) : OnBoardingV2FeaturesPartialState()
    }

    /**
     * Called while stateSubject is being initialised; it works because the constructor properties
     * userApi and appConfigurationApi are set before any class body initialiser runs.
     */
    private fun getInitialState(): OnBoardingV2FeaturesState {
        return OnBoardingV2FeaturesState(isUserAuthenticated = userApi.isUserAuthenticated(),
                isDislikedFoodEnabled = appConfigurationApi.isDislikedFoodEnabled)
    }

    private fun publishPacket(isSkipLoggingInAsked: Boolean) {
        // Hands the outcome of this step to bus subscribers, with the skip choice as the action's
        // only data.
        autoBus.publish(OnBoardingV2Packet(OnBoardingV2Packet.Action.FeaturesDone(isSkipLoggingInAsked), "javaClass"))
    }
}
