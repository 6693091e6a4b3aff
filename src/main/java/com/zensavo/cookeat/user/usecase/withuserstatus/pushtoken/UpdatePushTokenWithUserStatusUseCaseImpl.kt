/*
 * Saves the push token to the profile each time the user becomes signed in, as a
 * post-modules-initialization use case. The subscription is handed to ignoreDisposable rather than
 * stored, so dispose releases nothing.
 */
package com.zensavo.cookeat.user.usecase.withuserstatus.pushtoken

import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.notifications.PushTokenService
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class UpdatePushTokenWithUserStatusUseCaseImpl(coordinator: PostModulesInitializationCoordinator) :
        PostModulesInitializationUseCase(coordinator), KoinComponent {

    private val userApi: UserApi by inject()
    private val pushTokenService: PushTokenService by inject()

    override fun invoke() {
        val isSignedInSubscription = userApi.observeUserAuthenticationState()
                .distinctUntilChanged()
                .filter { it }
                .map { Unit }
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onError = Timber::e,
                        onNext = {
                            pushTokenService.savePushTokenToProfile()
                        }
                )

        ignoreDisposable(isSignedInSubscription)
    }

    override fun dispose() {
    }
}
