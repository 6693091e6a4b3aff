package com.zensavo.cookeat.inspiration.block.fridge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

/**
 * Ui part of the My Fridge block. Inflate view to display and delegate the onClick associated to
 * the btn.
 */
internal class FridgeBlockUi(override val uniqueId: Int, private val listener: View.OnClickListener)
    : BlockUi {

    /**
     * Each call inflates a new view. The click listener is attached only in bind.
     */
    override fun createViewHolder(parent: ViewGroup): BlockViewHolder =
            FridgeViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_inspiration_fridge, parent, false))

    /**
     * The cast assumes the holder came from createViewHolder above, otherwise it throws
     * ClassCastException.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as FridgeViewHolder).listen(listener)
    }


}
