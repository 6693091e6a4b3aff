/*
 * A block view holder that exposes only its button's click.
 */
package com.zensavo.cookeat.inspiration.block.fridge

import android.view.View
import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

/**
 * The fridge block: its button opens what can be cooked with what is in the fridge.
 */
internal class FridgeViewHolder(itemView: View) : BlockViewHolder(itemView) {

    fun listen(listener: View.OnClickListener) {
        // The button is looked up on every call, and a new listener replaces the previous one. The
        // layout must contain this id, or the call on the missing view throws.
        itemView.findViewById<View>(R.id.bt_inspiration_fridge).setOnClickListener(listener)
    }
}
