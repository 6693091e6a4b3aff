/*
 * Each time the block is loaded, this decides whether to show a login prompt: authenticated users
 * get an empty state, and everyone else gets a ready LogInIncitementBlockUi that carries the click
 * listener.
 */
package com.zensavo.cookeat.myuniverse.block.profile.loginincitement

import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Observable

class LogInIncitementBlock(
    override val uniqueId: Int,
    private val span: Int = 1,
    private val userApi: UserApi,
    private val blockClickListener: LogInIncitementBlockClickListener,
) : Block {
    override fun load(): Observable<BlockState> {
        // Prevent to load block UI for authenticated users
        return Observable.fromCallable {
            if (userApi.isUserAuthenticated()) {
                BlockState.Empty(null)
            } else {
                BlockState.Succeeded(
                    LogInIncitementBlockUi(
                        uniqueId = uniqueId,
                        span = span,
                        blockClickListener = blockClickListener
                    )
                )
            }
        }
    }
}
