/*
 * A row holder whose only bind step wires the retry button to an action from the caller.
 */
package com.zensavo.cookeat.uiblock.block

import android.view.View
import com.zensavo.cookeat.R

/**
 * The error row: its retry button calls the listener it is bound with.
 */
class ErrorBlockViewHolder(itemView: View) : BlockViewHolder(itemView) {

    fun bind(retryListener: () -> Unit) {
        // setOnClickListener replaces any earlier listener, so a recycled holder runs only the
        // latest retryListener.
        itemView.findViewById<View>(R.id.btBlockRetry).setOnClickListener { retryListener() }
    }
}
