/*
 * Lets DiffUtil match block UIs through their compare method.
 */
package com.zensavo.cookeat.uiblock.block

import androidx.recyclerview.widget.DiffUtil

object BlockUi2DiffCallback : DiffUtil.ItemCallback<BlockUi>() {
  override fun areItemsTheSame(first: BlockUi, second: BlockUi) = first.compare(second)

  /**
   * Contents equal whenever items match, so no content change is reported.
   */
  override fun areContentsTheSame(first: BlockUi, second: BlockUi) = areItemsTheSame(first, second)
}
