package com.zensavo.cookeat.inspiration.block.recommendation.main.block

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.adapter.DailyTipViewHolder
import com.zensavo.cookeat.inspiration.block.recommendation.main.data.DailyTip
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

/**
 * This class represents a ui for a [DailyTip].
 *
 * @param uniqueId unique Id of the item
 * @param dailyTip daily tip to display
 *
 */
class DailyTipUi(
    override val uniqueId: Int,
    private val dailyTip: DailyTip
) : BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is inflated with attachToRoot false, since the adapter attaches the returned
        // holder itself.
        val view = inflater.inflate(R.layout.view_inspiration_daily_tip, parent, false)
        return DailyTipViewHolder(view)
    }

    /**
     * The cast assumes the holder came from createViewHolder of this class; any other holder type
     * throws ClassCastException.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as DailyTipViewHolder).bind(dailyTip)
    }
}
