/*
 * Clears local notebook data when the user is not authenticated. When the post-module
 * initialization flow invokes it, it watches the authentication state and calls deleteNotebookData
 * on an IO thread for each transition to false.
 */
package com.zensavo.cookeat.user.usecase.withuserstatus.notebook

import com.zensavo.cookeat.module.GSModulesHelper
import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class UpdateNotebookApiWithUserStatusUseCaseImpl(
    coordinator: PostModulesInitializationCoordinator
) : PostModulesInitializationUseCase(coordinator), KoinComponent {
    private val userApi: UserApi by inject()
    private val modulesHelper: GSModulesHelper by inject()

    override fun invoke() {
        // Because distinctUntilChanged runs before the filter, true, false, false deletes once. A
        // first emitted false also triggers deletion, even without an earlier login. Errors are
        // logged and not retried.
        userApi.observeUserAuthenticationState()
            .distinctUntilChanged()
            .filter { !it }
            .map { }
            .observeOn(Schedulers.io())
            .subscribeBy(onError = { Timber.e(it) }) { modulesHelper.deleteNotebookData() }
            .ignoreDisposable()
    }

    override fun dispose() {
        // Nothing to do
    }
}
