/*
 * Holds one loaded list of to-be-corrected items together with the block's click callback. It
 * inflates the block layout into a ToBeCorrectedBlockViewHolder and passes both the list and the
 * callback to that holder on bind.
 */
package com.zensavo.cookeat.myuniverse.block.creation.tobecorrected

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter.ToBeCorrectedBlockItemBean
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick

internal class ToBeCorrectedBlockUi(override val uniqueId: Int,
                                    internal val items: List<ToBeCorrectedBlockItemBean>,
                                    private val onAdapterItemClick: OnAdapterItemClick)
    : BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder =
        ToBeCorrectedBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_block_to_be_corrected_creations, parent, false))

    /**
     * The cast holds only for holders built by createViewHolder above.
     */
    override fun bind(holder: BlockViewHolder) = (holder as ToBeCorrectedBlockViewHolder).bind(items, onAdapterItemClick)

}
