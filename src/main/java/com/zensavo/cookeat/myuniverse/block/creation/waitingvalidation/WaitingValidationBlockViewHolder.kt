/*
 * Shows a singular or plural awaiting-validation message, chosen by the count given to bind.
 */
package com.zensavo.cookeat.myuniverse.block.creation.waitingvalidation

import android.view.View
import android.widget.TextView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class WaitingValidationBlockViewHolder(itemView: View) : BlockViewHolder(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.tvWaitingValidation)

    fun bind(item: Int) {
        // A count of 0 or below matches no branch and leaves the existing text; a count of 4
        // formats the plural string with 4.
        when {
            item == 1 -> textView.setText(R.string.recipes_mycreations_awaiting_validation_singular)
            item >= 2 -> textView.setText(itemView.context.getString(R.string.recipes_mycreations_awaiting_validation_plural, item))
        }
    }
}
