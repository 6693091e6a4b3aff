/*
 * Inflates the cooking-preferences row and binds the combined disliked-food data to it. compare is
 * used to decide whether two block UIs show the same content.
 */
package com.zensavo.cookeat.myuniverse.block.profile.dislikedfood

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model.DislikedFoodBlockUiData
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class DislikedFoodBlockUi(
    override val uniqueId: Int,
    override val span: Int,
    private val data: DislikedFoodBlockUiData
) : BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_settings_profile_cooking_preferences, parent, false
        )
        return DislikedFoodBlockViewHolder(itemView)
    }

    /**
     * The cast holds for holders made by createViewHolder above, because that method always
     * returns a DislikedFoodBlockViewHolder.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as DislikedFoodBlockViewHolder).bind(data)
    }

    /**
     * Two blocks count as equal only when the other is also a DislikedFoodBlockUi with the same
     * uniqueId and equal data.
     */
    override fun compare(other: BlockUi): Boolean {
        return other is DislikedFoodBlockUi && uniqueId == other.uniqueId && data == other.data
    }
}
