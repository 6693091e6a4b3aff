/*
 * Wraps a list of block states and works out, from the states before the first Pending one, which
 * UIs can already be shown.
 */
package com.zensavo.cookeat.uiblock.block

class BlockStates(private val states: List<BlockState>) : List<BlockState> by states {
  val finished = states.none { it is BlockState.Pending }

  /**
   * E.g. [Succeeded, Failed, Pending, Succeeded] gives one UI, because Failed entries are dropped.
   */
  val firstUis: List<BlockUi> = states.takeWhile { it !is BlockState.Pending }.mapNotNull { it.toUi() }

  val nextToShowIsFailed = states.takeWhile { it !is BlockState.Pending }.any { it is BlockState.Failed }

  val hasNoUi = states.all { it is BlockState.Empty }

  private fun BlockState.toUi() = when (this) {
    is BlockState.Empty -> ui
    is BlockState.Succeeded -> ui
    else -> null
  }
}
