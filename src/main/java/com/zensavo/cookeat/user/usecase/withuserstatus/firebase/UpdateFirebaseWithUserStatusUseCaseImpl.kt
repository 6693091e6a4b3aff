/*
 * Keeps the analytics logged-in flag in step with authentication. When the post-module
 * initialization flow invokes it, it watches the authentication state and, on an IO thread, asks
 * FirebaseAnalyticsHelper to refresh the flag for each change.
 */
package com.zensavo.cookeat.user.usecase.withuserstatus.firebase

import android.content.Context
import com.zensavo.cookeat.firebase.FirebaseAnalyticsHelper
import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class UpdateFirebaseWithUserStatusUseCaseImpl(
    coordinator: PostModulesInitializationCoordinator,
    private val context: Context
) : PostModulesInitializationUseCase(coordinator), KoinComponent {
    private val userApi: UserApi by inject()

    override fun invoke() {
        // distinctUntilChanged drops repeated equal states, so true, true, false triggers two
        // updates. map discards the value because only the fact of a change is used, and errors
        // are only logged.
        userApi.observeUserAuthenticationState()
            .distinctUntilChanged()
            .map { }
            .observeOn(Schedulers.io())
            .subscribeBy(onError = { Timber.e(it) }) {
                FirebaseAnalyticsHelper.updateIsLoggedIn(context)
            }
            .ignoreDisposable()
    }

    /**
     * No subscription is stored, so there is nothing to cancel here.
     */
    override fun dispose() {
    }
}
