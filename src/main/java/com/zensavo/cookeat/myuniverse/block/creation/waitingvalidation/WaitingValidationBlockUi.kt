/*
 * Shows the count of creations awaiting validation as a block, inflating its layout into a
 * WaitingValidationBlockViewHolder and passing the stored count to that holder on bind.
 */
package com.zensavo.cookeat.myuniverse.block.creation.waitingvalidation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class WaitingValidationBlockUi(
        override val uniqueId: Int,
        internal val item: Int
) : BlockUi {

    override fun bind(holder: BlockViewHolder) {
        // The holder must come from createViewHolder below, or this cast fails.
        val liableViewHolder = holder as WaitingValidationBlockViewHolder
        liableViewHolder.bind(item)
    }

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        return WaitingValidationBlockViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_creations_waiting_validation, parent, false))
    }
}
