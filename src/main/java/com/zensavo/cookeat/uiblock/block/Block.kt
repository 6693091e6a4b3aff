/*
 * Each block supplies its own stream of BlockState through load(), and uniqueId ties it to one
 * adapter view type.
 */
package com.zensavo.cookeat.uiblock.block

import io.reactivex.Observable

/**
 * One part of a block screen: it loads its own state, the presenter combines all of them.
 */
interface Block {

    /**
     * Also the view type of the block's ui in the adapter.
     */
    val uniqueId: Int

    fun load(): Observable<BlockState>
}
