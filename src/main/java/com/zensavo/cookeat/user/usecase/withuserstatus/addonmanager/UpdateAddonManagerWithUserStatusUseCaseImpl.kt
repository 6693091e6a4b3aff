package com.zensavo.cookeat.user.usecase.withuserstatus.addonmanager

import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * When the user is disconnected from the application, we need to inform [AddonManager] class
 * in charge of managing addons state through the user's navigation. This UseCase uses [UserApi] class
 * to listen for a disconnection by the user.
 *
 * The [invoke] method doesn't use the [dispose] method so we don't cancel the subscription
 */
class UpdateAddonManagerWithUserStatusUseCaseImpl(
        coordinator: PostModulesInitializationCoordinator
) : PostModulesInitializationUseCase(coordinator), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so the dependency is looked up when invoke
     * runs rather than at construction.
     */
    private val userApi: UserApi by inject()
    private val addonManager: AddonManager by inject()

    override fun invoke() {
        // distinctUntilChanged drops repeated states, so onUserDisconnected runs once per
        // transition to unauthenticated, not once per identical emission.
        userApi.observeUserAuthenticationState()
                .distinctUntilChanged()
                .filter { isUserAuthenticated -> isUserAuthenticated.not() }
                .map { Unit }
                // Move treatment outside the android main thread
                .observeOn(Schedulers.io())
                .subscribeBy(onError = { Timber.e(it) }, onNext = { addonManager.onUserDisconnected() })
                .ignoreDisposable()
    }

    /**
     * Nothing to release here: the subscription made in invoke is never kept, so it stays active
     * for the life of the process.
     */
    override fun dispose() = Unit
}
