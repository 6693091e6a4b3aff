/*
 * Watches the user's authentication state and passes to PublishDislikedFoodDeclarationUseCase
 * whether the user has any disliked food selected. For each change to signed-in, the profile is
 * fetched and reduced to a boolean. For each change to signed-out, false is published directly.
 * invoke starts the one subscription that drives all of this.
 */
package com.zensavo.cookeat.user.usecase.withuserstatus.recipes

import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.PublishDislikedFoodDeclarationUseCase
import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class PublishRecipesPacketWithUserStatusUseCaseImpl constructor(
    coordinator: PostModulesInitializationCoordinator
) :
    PostModulesInitializationUseCase(coordinator), KoinComponent {

    /**
     * Both dependencies are resolved lazily from Koin on first access, which happens when invoke
     * runs.
     */
    private val userApi: UserApi by inject()
    private val publishDislikedFoodDeclarationUseCase: PublishDislikedFoodDeclarationUseCase by inject()

    override fun invoke() {
        // The subscription is never disposed, so it lives for the whole process. A failed profile
        // fetch is logged and skipped; other errors end it after logging.
        ignoreDisposable(
            userApi.observeUserAuthenticationState()
                .distinctUntilChanged()
                .flatMapMaybe { isUserAuthenticated ->
                    if (isUserAuthenticated) {
                        userApi.getProfile().map {
                            // True when either list has an entry. For example, no excluded foods
                            // and one marketing food gives true, and both lists empty gives false.
                            val isUserHasDislikedFoodSelected =
                                !it.excludedFoods.isEmpty() || !it.marketingFoods.isEmpty()
                            return@map isUserHasDislikedFoodSelected
                        }
                            .toMaybe()
                            .doOnError { Timber.e(it) }
                            .onErrorComplete()
                    } else {
                        // A signed-out user counts as having no selection, so the declaration is
                        // published with false.
                        Maybe.just(false)
                    }
                }
                .flatMapCompletable { isUserHasDislikedFoodSelected ->
                    publishDislikedFoodDeclarationUseCase.invoke(isUserHasDislikedFoodSelected)
                }
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onComplete = { })
        )
    }

    /**
     * invoke drops its Disposable, so there is nothing held here to release.
     */
    override fun dispose() {
        //no-op
    }
}
