/*
 * Span given to adapter positions that have no block item.
 */
package com.zensavo.cookeat.uiblock.block

const val BLOCK_DEFAULT_SPAN = 1
