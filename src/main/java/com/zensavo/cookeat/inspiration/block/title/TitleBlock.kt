package com.zensavo.cookeat.inspiration.block.title

import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.moduser.api.user.UserApi

import io.reactivex.Maybe
import io.reactivex.Observable

import java.util.Calendar

class TitleBlock(override val uniqueId: Int, private val userApi: UserApi) : Block {

    /**
     * Emits Pending first, then exactly one Succeeded; a signed-out user, an empty profile or a
     * failed load all fall back to a title with no name.
     */
    override fun load(): Observable<BlockState> = loadUserName()
            .map { getTitleBlockUi(it) }
            .defaultIfEmpty(getTitleBlockUi())
            .onErrorReturnItem(getTitleBlockUi())
            .map<BlockState> { BlockState.Succeeded(it) }
            .toObservable()
            .startWith(BlockState.Pending)

    /**
     * The hour is read when the UI is built, so a title shown over a boundary such as 18:00 keeps
     * its old greeting until the next load.
     */
    private fun getTitleBlockUi(username: String? = null): TitleBlockUi {
        return TitleBlockUi(uniqueId, username, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
    }

    private fun loadUserName(): Maybe<String> {
        // The profile is only requested for an authenticated user, which avoids a needless failing
        // call for guests.
        return if (userApi.isUserAuthenticated()) userApi.getProfile().map { it.nickname }.toMaybe() else Maybe.empty()
    }

}
