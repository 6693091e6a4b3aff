/*
 * Turns the welcome screen's user intents into actions: analytics events, a log-in redirect, or a
 * profile fetch that decides how onboarding continues. Screen state is held in a BehaviorSubject.
 * Actions push partial states into a second subject, and a subscription made at construction runs
 * each one through the reducer with the latest state, emitting the result as the new state. Once
 * user data is known, a WelcomeDone packet is published on the bus, carrying whether the user has
 * a product and their nickname. View callbacks go through getView(), which swaps in a no-op view
 * when the fragment is not active.
 */
package com.zensavo.cookeat.onboarding.v2.welcome

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsCustomEvent
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsPageLoad
import com.zensavo.cookeat.onboarding.v2.analytics.toCustomEvent
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet
import com.zensavo.cookeat.onboarding.v2.welcome.intent.OnBoardingV2WelcomeUserIntent
import com.zensavo.cookeat.onboarding.v2.welcome.reducer.OnBoardingV2WelcomeReducer
import com.zensavo.cookeat.onboarding.v2.welcome.state.OnBoardingV2WelcomeState
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import timber.log.Timber

class OnBoardingV2WelcomePresenter(
        private val _view: OnBoardingV2WelcomeContract.View,
        private val userApi: UserApi,
        private val autoBus: IAutoBus<BusPacket>,
        private val eventCollector: GSEventCollector,
        private val reducer: OnBoardingV2WelcomeReducer
) : OnBoardingV2WelcomeContract.Presenter {

    /**
     * isActive() is checked on every call, so callbacks meant for a detached fragment land on a
     * NullView instead.
     */
    private fun getView(): OnBoardingV2WelcomeContract.View {
        return if (_view.isActive()) _view else NullView()
    }

    /**
     * Starts not loading, with the log-in part shown only for unauthenticated users.
     * Authentication is read once, when the presenter is built; after that, only reducer output
     * changes these values. As a BehaviorSubject, it replays the latest state to each new
     * subscriber, such as the fragment on every onStart.
     */
    private val stateSubject: Subject<OnBoardingV2WelcomeState> =
            BehaviorSubject.createDefault(
                    OnBoardingV2WelcomeState(
                            isLoading = false,
                            isLogInPartVisible = !userApi.isUserAuthenticated()
                    )
            )

    /**
     * Carries the changes that actions request. They become state only through the reducer
     * subscription in init.
     */
    private val partialStateSubject: Subject<OnBoardingV2WelcomePartialState> = BehaviorSubject.create()

    init {
        // withLatestFrom pairs each partial state with the current state. stateSubject is declared
        // above with a default value, so a current state always exists and no partial state is
        // dropped. Reduction runs on the main thread, and its result goes back into stateSubject
        // so the next partial state is reduced against it.
        partialStateSubject
                .withLatestFrom(stateSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = Timber::e,
                        onNext = { (partialState, currentState) ->
                            stateSubject.onNext(reducer.reduce(currentState, partialState))
                        }
                )
                .ignoreDisposable()
    }

    /**
     * Returns the subject itself, which callers see only as an Observable.
     */
    override fun getStateObservable(): Observable<OnBoardingV2WelcomeState> = stateSubject

    override fun dispatchIntent(intent: OnBoardingV2WelcomeUserIntent) {
        handleAction(intent.toAction())
    }

    private fun handleAction(action: Action) {
        with(action) {
            when (this) {
                Action.SendPageLoad -> eventCollector.collectPageLoad(OnBoardingV2AnalyticsPageLoad.Welcome)

                // Sends the start analytics, then handles FetchUserData, so both paths share the
                // same fetch.
                Action.SendStartClickAnalyticsAndFetchUserData -> {
                    eventCollector.collectEvent(OnBoardingV2AnalyticsCustomEvent.ButtonTouchedInside.Welcome.Start.toCustomEvent())
                    handleAction(Action.FetchUserData)
                }

                Action.FetchUserData, Action.CheckUserProductPresence -> {
                    // Unauthenticated users skip the network: user data is reported as absent
                    // right away, and no Loading state is emitted. Authenticated users first get
                    // Loading, then the outcome of the profile request.
                    if (userApi.isUserAuthenticated()) {
                        partialStateSubject.onNext(OnBoardingV2WelcomePartialState.Loading)

                        // A failed profile request still reports user data as present, with no
                        // product and no nickname.
                        userApi.getProfile()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                        onError = {
                                            Timber.e(it)
                                            onUserDataRetrieved(areUserDataPresent = true, doesUserHaveProduct = false, userNickname = null)
                                        },
                                        onSuccess = { profile: Profile ->
                                            with(profile) {
                                                // A missing household counts as having no products;
                                                // for example, household = null gives
                                                // doesUserHaveProduct = false.
                                                val userProducts = household?.products.orEmpty()
                                                val doesUserHaveProduct = userProducts.isNotEmpty()
                                                onUserDataRetrieved(areUserDataPresent = true, doesUserHaveProduct = doesUserHaveProduct, userNickname = nickname)
                                            }
                                        }
                                )
                                .ignoreDisposable()
                    } else onUserDataRetrieved(areUserDataPresent = false, doesUserHaveProduct = false, userNickname = null)
                }

                Action.SendLogInClickAnalyticsAndRedirectToLogInPage -> {
                    eventCollector.collectEvent(OnBoardingV2AnalyticsCustomEvent.ButtonTouchedInside.Welcome.LogIn.toCustomEvent())
                    // This goes through getView(), so when the fragment is not active the click is
                    // still logged but no navigation happens.
                    getView().goToLogIn()
                }
            }
        }
    }

    /**
     * Emits the success partial state first, then publishes WelcomeDone on the bus.
     * areUserDataPresent is what UserDataFetchSuccess stores as isUserAuthenticated.
     */
    private fun onUserDataRetrieved(areUserDataPresent: Boolean, doesUserHaveProduct: Boolean, userNickname: String?) {
        partialStateSubject.onNext(OnBoardingV2WelcomePartialState.UserDataFetchSuccess(areUserDataPresent))
        autoBus.publish(OnBoardingV2Packet(OnBoardingV2Packet.Action.WelcomeDone(doesUserHaveProduct, userNickname), "javaClass"))
    }

    /**
     * PageResumed only logs analytics. StartClicked and UserJustAuthenticated both lead to
     * FetchUserData, the first after logging the start click.
     */
    private fun OnBoardingV2WelcomeUserIntent.toAction(): Action = when (this) {
        OnBoardingV2WelcomeUserIntent.PageResumed -> Action.SendPageLoad
        OnBoardingV2WelcomeUserIntent.StartClicked -> Action.SendStartClickAnalyticsAndFetchUserData
        OnBoardingV2WelcomeUserIntent.LogInClicked -> Action.SendLogInClickAnalyticsAndRedirectToLogInPage
        OnBoardingV2WelcomeUserIntent.UserJustAuthenticated -> Action.FetchUserData
    }

    /**
     * No-op view that getView() returns while the fragment is not active.
     */
    private class NullView : OnBoardingV2WelcomeContract.View {
        override fun goToLogIn() = Unit
        override fun isActive(): Boolean = false
    }

    /**
     * Internal commands derived from intents; CheckUserProductPresence is handled by the same
     * branch as FetchUserData.
     */
    private sealed class Action {
        object SendPageLoad : Action()
        object FetchUserData : Action()
        object SendStartClickAnalyticsAndFetchUserData : Action()
        object SendLogInClickAnalyticsAndRedirectToLogInPage : Action()
        object CheckUserProductPresence : Action()
    }

    /**
     * Changes the reducer applies to the current state: entering Loading, or the result of the
     * user data fetch.
     */
    sealed class OnBoardingV2WelcomePartialState {
        object Loading : OnBoardingV2WelcomePartialState()
        class UserDataFetchSuccess(val isUserAuthenticated: Boolean) : OnBoardingV2WelcomePartialState()
    }
}
