/*
 * Chooses between a grid with the given span count and a plain linear list.
 */
package com.zensavo.cookeat.uiblock.block

sealed class BlockLayoutManagerType {

    data class Grid(val span: Int) : BlockLayoutManagerType()

    object Linear : BlockLayoutManagerType()
}
