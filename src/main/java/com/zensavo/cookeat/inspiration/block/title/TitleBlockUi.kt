/*
 * Holds the nickname and hour for one title row and passes them to a TitleViewHolder, which builds
 * the text.
 */
package com.zensavo.cookeat.inspiration.block.title

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class TitleBlockUi(override val uniqueId: Int, private val userName: String?, private val hourOfDay: Int) : BlockUi {

    /**
     * Passing attachToRoot false leaves it to the list to add the view to the parent.
     */
    override fun createViewHolder(parent: ViewGroup): BlockViewHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_inspiration_reco_title, parent, false).run {
                TitleViewHolder(this)
            }

    /**
     * The cast expects a holder made by createViewHolder; any other holder type throws
     * ClassCastException.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as TitleViewHolder).bind(userName, hourOfDay)
    }

}
