/*
 * Reads the signed-in user's excluded foods as their string values, and emits an empty list for
 * unauthenticated users instead of an error.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood

import com.zensavo.moduser.api.user.UserApi

import io.reactivex.Single

class GetExcludedFoodsFromProfileUseCaseImpl(private val userApi: UserApi) : GetExcludedFoodsFromProfileUseCase {

    override fun invoke(): Single<List<String>> {
        // Authentication is checked when invoke runs, not at subscription, and getProfile is
        // subscribed only after invalidateCache completes.
        return if (userApi.isUserAuthenticated()) {
            userApi.invalidateCache()
                .andThen(userApi.getProfile())
                .map { profile ->
                    profile.excludedFoods.map { excludedFood ->
                        excludedFood.value
                    }
                }
        } else {
            Single.just(emptyList())
        }

    }
}
