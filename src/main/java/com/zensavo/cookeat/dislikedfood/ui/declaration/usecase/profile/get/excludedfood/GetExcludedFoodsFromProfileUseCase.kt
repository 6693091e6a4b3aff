package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood

import io.reactivex.Single

/**
 * Use case that fetches the Excluded food's list from the [com.zensavo.moduser.api.user.UserApi] and parse it as a list of string
 */
interface GetExcludedFoodsFromProfileUseCase {

    /**
     * Fetches the Excluded food's list from the [com.zensavo.moduser.api.user.UserApi] and parse it as a list of string
     *
     * @return the list of string that retrieved
     */
    operator fun invoke(): Single<List<String>>

}
