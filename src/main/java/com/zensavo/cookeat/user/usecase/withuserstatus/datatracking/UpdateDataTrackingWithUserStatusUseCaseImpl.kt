package com.zensavo.cookeat.user.usecase.withuserstatus.datatracking

import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * When the user is connected/disconnected from the application, we need to inform DataTracking at this point.
 * This UseCase uses [UserApi] class to listen for a user connection/disconnection
 * and calls onUserConnectionChanged on the event data configuration of [DataTrackingApi]
 *
 * The [invoke] method doesn't use the [dispose] method so we don't cancel the subscription
 */
class UpdateDataTrackingWithUserStatusUseCaseImpl(
        coordinator: PostModulesInitializationCoordinator
) : PostModulesInitializationUseCase(coordinator), KoinComponent {

    private val userApi: UserApi by inject()
    private val dataTrackingApi: DataTrackingApi by inject()

    /**
     * A failed getProfile is logged and skipped, so later connection changes are still
     * forwarded to tracking.
     */
    override fun invoke() {
        userApi.observeUserAuthenticationState()
                .distinctUntilChanged()
                .flatMapMaybe { isUserAuthenticated ->
                    if (isUserAuthenticated.not())
                        // Identifiers are left null on disconnection so tracking receives no user
                        // ids for an unauthenticated state.
                        Maybe.just(UserConnectionChangeData(false))
                    else {
                        // flatMapMaybe runs each profile fetch alongside earlier ones, so a
                        // logout arriving while a fetch is pending can be delivered before that
                        // fetch's result.
                        userApi.getProfile()
                                .map {
                                    // userId is null whenever the profile has no identifier; rcuId
                                    // is passed through unchanged from accountId.
                                    UserConnectionChangeData(
                                            isUserAuthenticated = true,
                                            userId = it.identifier?.functionalId,
                                            rcuId = it.accountId
                                    )
                                }
                                .toMaybe()
                                .doOnError { Timber.e(it) }
                                .onErrorComplete()
                    }
                }
                // Move treatment outside the android main thread
                .observeOn(Schedulers.io())
                .subscribeBy(onError = { Timber.e(it) }, onNext = { userConnectionUsecaseResult ->
                    dataTrackingApi.getEventDataConfiguration().onUserConnectionChanged(
                            userConnectionUsecaseResult.isUserAuthenticated,
                            userConnectionUsecaseResult.userId,
                            userConnectionUsecaseResult.rcuId
                    )
                })
                .ignoreDisposable()
    }

    /**
     * Intentionally empty: the subscription from invoke is discarded and never cancelled.
     */
    override fun dispose() = Unit

    /**
     * Holds one emitted state; only the authenticated branch fills the two identifiers.
     */
    @Suppress("UnnecessaryAbstractClass")
    private data class UserConnectionChangeData(
            val isUserAuthenticated: Boolean,
            val userId: String? = null,
            val rcuId: String? = null
    )
}
