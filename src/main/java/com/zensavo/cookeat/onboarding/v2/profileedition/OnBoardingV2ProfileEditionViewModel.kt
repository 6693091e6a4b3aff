/*
 * Drives the onboarding profile-edition screen: user intents are mapped to private actions, which
 * log analytics and publish a ProfileEditionDone packet on the bus. At construction it subscribes
 * the reducer, then fetches the user profile and emits one UserDataFetchSuccess partial state
 * carrying the relays the guest-count tile uses to talk back. The reducer folds each partial state
 * with the latest state on the main thread and pushes the result to stateSubject, which the view
 * reads through stateObservable. guestCountRelay holds the current guest count, shared by the
 * picker, the validation event and the final packet.
 */
package com.zensavo.cookeat.onboarding.v2.profileedition

import androidx.lifecycle.ViewModel
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsCustomEvent.ButtonTouchedInside.ProfileEdition.Skip
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsCustomEvent.ProfileEdition.Done
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsCustomEvent.ProfileEdition.Validate
import com.zensavo.cookeat.onboarding.v2.analytics.OnBoardingV2AnalyticsPageLoad.Personalization
import com.zensavo.cookeat.onboarding.v2.analytics.toCustomEvent
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet.Action.ProfileEditionDone
import com.zensavo.cookeat.onboarding.v2.profileedition.intent.OnBoardingV2ProfileEditionUserIntent
import com.zensavo.cookeat.onboarding.v2.profileedition.reducer.OnBoardingV2ProfileEditionReducer
import com.zensavo.cookeat.onboarding.v2.profileedition.state.OnBoardingV2ProfileEditionState
import com.zensavo.cookeat.onboarding.v2.profileedition.view.OnBoardingV2ProfileEditionGuestCountPickerView
import com.zensavo.cookeat.onboarding.v2.profileedition.view.OnBoardingV2ProfileEditionGuestCountPickerView.UserIntent
import com.zensavo.cookeat.onboarding.v2.profileedition.view.OnBoardingV2ProfileEditionGuestCountTile
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.util.UserPreferencesHelper
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import timber.log.Timber

/**
 * Fallback guest count used when the profile has no preference, the fetch fails, or the relay is
 * still empty.
 */
private const val GUEST_COUNT_INIT_VALUE = 4
/**
 * Lower bound for decrements; increments have no upper bound here.
 */
private const val GUEST_COUNT_MINIMUM = 1

internal class OnBoardingV2ProfileEditionViewModel(
    private val autoBus: IAutoBus<BusPacket>,
    private val appConfigurationApi: AppConfigurationApi,
    private val userApi: UserApi,
    private val reducer: OnBoardingV2ProfileEditionReducer,
    private val eventCollector: GSEventCollector
) : ViewModel() {
    /**
     * Current guest count; it has no value until publishFetchDataSuccessPartialState seeds it.
     */
    private val guestCountRelay = BehaviorRelay.create<Int>()
    /**
     * Starts with a non-loading default so that withLatestFrom in init has a state to combine with
     * the first partial state.
     */
    private val stateSubject: Subject<OnBoardingV2ProfileEditionState> = BehaviorSubject.createDefault(
        OnBoardingV2ProfileEditionState(isLoading = false)
    )
    /**
     * Holds partial results waiting to be reduced; as a BehaviorSubject it keeps the last one
     * emitted.
     */
    private val partialStateSubject: Subject<OnBoardingV2ProfileEditionPartialState> = BehaviorSubject.create()

    // Only the first read returns true, so tiles are animated once
    private var shouldAnimateTiles = true
        get() {
            val shouldAnimateTiles = field
            field = false
            return shouldAnimateTiles
        }

    init {
        // Pairs each partial state with the latest full state; without the default in
        // stateSubject, a partial state arriving first would be dropped.
        partialStateSubject.withLatestFrom(stateSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e) { (partialState, state) ->
                reducer.reduce(state, partialState).let(stateSubject::onNext)
            }
            .ignoreDisposable()

        // Runs after the reducer subscription is in place, so the fetch result is reduced as soon
        // as it arrives.
        handleAction(Action.FetchUserData)
    }

    val stateObservable: Observable<OnBoardingV2ProfileEditionState> get() = stateSubject

    /**
     * Entry point for the view; each intent maps to exactly one action through toAction.
     */
    fun dispatchIntent(intent: OnBoardingV2ProfileEditionUserIntent) {
        handleAction(intent.toAction())
    }

    /**
     * PublishDone reads guestCountRelay's current value, falling back to 4 if the relay was never
     * seeded.
     */
    private fun handleAction(action: Action) {
        when (action) {
            Action.SendPageLoad ->
                eventCollector.collectPageLoad(Personalization)
            // On failure the screen still gets its data partial state, with the guest count
            // falling back to the default.
            Action.FetchUserData ->
                userApi.getProfile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            publishFetchDataSuccessPartialState()
                        },
                        onSuccess = { UserPreferencesHelper.getGuestCountPreference(it).let(::publishFetchDataSuccessPartialState) }
                    )
                    .ignoreDisposable()
            // Skipping publishes a packet without a guest count or foods.
            Action.SendButtonTouchedInsideAndPublishDoneBySkipping -> {
                eventCollector.collectEvent(Skip.toCustomEvent())
                publishPacket(ProfileEditionDone.BySkipping)
            }
            is Action.SendButtonTouchedInsideAndPublishDone -> {
                // Logs the chosen foods, then reuses PublishDone so the packet path is shared with
                // the case where disliked foods are disabled.
                eventCollector.collectEvent(Done(action.selectedExcludedFoods).toCustomEvent())
                handleAction(Action.PublishDone(action.selectedExcludedFoods))
            }
            is Action.PublishDone ->
                publishPacket(ProfileEditionDone.WithData(guestCountRelay.value ?: GUEST_COUNT_INIT_VALUE, action.selectedExcludedFoods))
        }
    }

    /**
     * Builds the tile wiring and emits it as a partial state; userGuestCount is the fetched
     * preference, or null after a fetch failure.
     */
    private fun publishFetchDataSuccessPartialState(userGuestCount: Int? = null) {
        // Receives Plus and Less taps from the guest-count picker.
        val guestCountUserIntentRelay = PublishRelay.create<UserIntent>()
        // Fires when the user validates the guest-count tile.
        val guestCountTileDoneRelay = PublishRelay.create<Unit>()
        // Tells the view to scroll to the excluded-foods tile.
        val scrollToExcludedFoodsTileRelay = PublishRelay.create<Unit>()

        guestCountTileDoneRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    eventCollector.collectEvent(Validate(guestCountRelay.value ?: GUEST_COUNT_INIT_VALUE).toCustomEvent())

                    if (appConfigurationApi.isDislikedFoodEnabled) {
                        // With disliked foods enabled, the flow continues on the next tile instead
                        // of finishing here.
                        scrollToExcludedFoodsTileRelay.accept(Unit)
                    } else {
                        // Otherwise the step ends now with no excluded foods.
                        handleAction(Action.PublishDone(emptyList()))
                    }
                },
                onError = Timber::e)
            .ignoreDisposable()

        // Each tap is combined with the current count, and taps arriving before guestCountRelay
        // has a value are dropped; startWith seeds the relay with the fetched count or 4, so the
        // first tap has a value to combine with.
        guestCountUserIntentRelay.withLatestFrom(guestCountRelay, { intent, guestCount ->
            when (intent) {
                UserIntent.Plus -> guestCount + 1
                // Example: at 1, Less keeps 1; at 3, Less gives 2.
                UserIntent.Less -> if (guestCount - 1 >= GUEST_COUNT_MINIMUM) guestCount - 1 else guestCount
            }
        })
            .startWith(userGuestCount ?: GUEST_COUNT_INIT_VALUE)
            .subscribe(guestCountRelay)
            .ignoreDisposable()

        // shouldAnimateTiles is read here, so only the first emitted partial state asks for
        // animation.
        partialStateSubject.onNext(
            OnBoardingV2ProfileEditionPartialState.UserDataFetchSuccess(
                appConfigurationApi.isDislikedFoodEnabled,
                shouldAnimateTiles,
                OnBoardingV2ProfileEditionGuestCountTile.Configuration(
                    OnBoardingV2ProfileEditionGuestCountPickerView.Configuration(guestCountRelay, guestCountUserIntentRelay),
                    guestCountTileDoneRelay
                ),
                scrollToExcludedFoodsTileRelay
            )
        )
    }

    /**
     * Wraps the result in an OnBoardingV2Packet and publishes it on the bus for the onboarding
     * flow.
     */
    private fun publishPacket(packetAction: ProfileEditionDone) {
        autoBus.publish(OnBoardingV2Packet(packetAction, "javaClass"))
    }

    /**
     * Maps view intents to actions; no intent maps to FetchUserData, which only init triggers.
     */
    private fun OnBoardingV2ProfileEditionUserIntent.toAction() = when (this) {
        OnBoardingV2ProfileEditionUserIntent.PageResumed -> Action.SendPageLoad
        OnBoardingV2ProfileEditionUserIntent.SkipClicked -> Action.SendButtonTouchedInsideAndPublishDoneBySkipping
        is OnBoardingV2ProfileEditionUserIntent.ExcludedFoodsValidationClicked ->
            Action.SendButtonTouchedInsideAndPublishDone(this.selectedExcludedFoods)
    }

    /**
     * Internal commands handled by handleAction; the long names list the side effects in the order
     * they run.
     */
    private sealed class Action {
        object SendPageLoad : Action()
        object FetchUserData : Action()
        object SendButtonTouchedInsideAndPublishDoneBySkipping : Action()
        class SendButtonTouchedInsideAndPublishDone(val selectedExcludedFoods: List<String>) : Action()
        class PublishDone(val selectedExcludedFoods: List<String>) : Action()
    }

    /**
     * Inputs to the reducer; UserDataFetchSuccess carries the relays and observable the view binds
     * to.
     */
    internal sealed class OnBoardingV2ProfileEditionPartialState {
        object Loading : OnBoardingV2ProfileEditionPartialState()
        class UserDataFetchSuccess(
            val isDislikedFoodEnabled: Boolean,
            val shouldAnimateTiles: Boolean,
            val guestCountTileConfiguration: OnBoardingV2ProfileEditionGuestCountTile.Configuration,
            val scrollToExcludedFoodsTileObservable: Observable<Unit>
        ) : OnBoardingV2ProfileEditionPartialState()
    }
}
