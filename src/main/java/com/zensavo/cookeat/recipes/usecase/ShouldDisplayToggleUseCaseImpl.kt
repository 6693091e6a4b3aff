/*
 * Decides whether to show the toggle by fetching the user profile on the io scheduler. It emits
 * true when the profile lists any excluded or marketing foods.
 */
package com.zensavo.cookeat.recipes.usecase

import com.zensavo.modrecipes.ui.usecase.ShouldDisplayToggleUseCase
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ShouldDisplayToggleUseCaseImpl(private val userApi: UserApi) : ShouldDisplayToggleUseCase {
    override fun invoke(): Single<Boolean> {
        return userApi.getProfile()
            .subscribeOn(Schedulers.io())
            .map { profile ->
                profile.excludedFoods.isNotEmpty() || profile.marketingFoods.isNotEmpty()
            }.onErrorReturn { false }
    }
}
