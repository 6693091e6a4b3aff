/*
 * Describes the login prompt row for the block list: it inflates the prompt layout into a
 * LogInIncitementBlockViewHolder and, on bind, hands that holder the click listener so button taps
 * reach it.
 */
package com.zensavo.cookeat.myuniverse.block.profile.loginincitement

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class LogInIncitementBlockUi(
    override val uniqueId: Int,
    override val span: Int,
    private val blockClickListener: LogInIncitementBlockClickListener
) : BlockUi {

    override fun compare(other: BlockUi): Boolean {
        return super.compare(other)
    }

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        return LogInIncitementBlockViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_myuniverse_myprofile_authentication_incitation,
                    parent,
                    false
                )
        )
    }

    /**
     * The cast is unchecked, so only holders made by createViewHolder may be passed here; any
     * other holder type throws ClassCastException.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as LogInIncitementBlockViewHolder).bind(blockClickListener)
    }
}
