/*
 * A closed set of loading states for one block, plus a Single extension that wraps a loaded value
 * as Succeeded.
 */
package com.zensavo.cookeat.uiblock.block

import io.reactivex.Single

/**
 * The state of one block while it loads: only Empty and Succeeded carry a ui to show.
 */
sealed class BlockState {

    object Pending : BlockState()

    object Failed : BlockState()

    class Empty(val ui: BlockUi? = null) : BlockState()

    class Succeeded(val ui: BlockUi) : BlockState()
}

/**
 * Each success value goes through mapper into Succeeded; an error in the Single passes through map
 * untouched.
 */
fun <T> Single<T>.mapToSucceeded(mapper: (T) -> BlockUi): Single<BlockState> =
    map { BlockState.Succeeded(mapper(it)) }
