/*
 * Overwrites both disliked-food lists on the signed-in user's profile. It refetches the profile,
 * replaces excludedFoods and marketingFoods with the given strings wrapped in their model types,
 * then sends the changed profile to updateProfile. Unlike the two getters, it fails for
 * unauthenticated users instead of quietly doing nothing.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save

import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserExcludedFood
import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserMarketingFood

import io.reactivex.Completable

class SaveDislikeFoodsIntoProfileUseCaseImpl(private val userApi: UserApi) : SaveDislikeFoodsIntoProfileUseCase {

    override fun invoke(excludedFoods: List<String>, marketingFoods: List<String>): Completable {

        return if (userApi.isUserAuthenticated()) {
            userApi.invalidateCache()
                .andThen(userApi.getProfile())
                .flatMapCompletable { profile ->
                    profile.apply {
                        // Lists are replaced, not merged, so an empty argument clears that
                        // category; for example, ([], ["a"]) leaves no excluded foods and one
                        // marketing food.
                        this.excludedFoods = excludedFoods.map {
                            UserExcludedFood(it)
                        }
                        this.marketingFoods = marketingFoods.map {
                            UserMarketingFood(it)
                        }
                    }
                    userApi.updateProfile(profile)
                }
        } else {
            // The error is created at once, and it reaches the caller only when the Completable is
            // subscribed.
            Completable.error(IllegalStateException("The user is not authenticated"))
        }
    }
}
