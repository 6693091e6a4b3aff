/*
 * Binds the disliked-food block data to the tile widget in this view holder. An empty list shows
 * the no-data state; otherwise each food becomes one tile entry. Clicks on the widget are
 * forwarded to the block's listener.
 */
package com.zensavo.cookeat.myuniverse.block.profile.dislikedfood

import android.view.View
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.widget.DislikedFoodTileWidget
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model.DislikedFoodBlockUiData
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class DislikedFoodBlockViewHolder(view: View) : BlockViewHolder(view) {
    private val widget: DislikedFoodTileWidget = view.findViewById(R.id.dislikedFoodTileWidget)

    fun bind(data: DislikedFoodBlockUiData) {
        val dislikedFoods = data.dislikedFoods
        if (dislikedFoods.isEmpty()) {
            widget.state = DislikedFoodTileWidget.State.NoData
        } else {
            val uiData = dislikedFoods.map { DislikedFoodTileWidget.Data(it.name, it.isMajor) }
            widget.state = DislikedFoodTileWidget.State.UserData(uiData)
        }
        widget.setOnClickListener {
            // The flag comes from the list captured at bind time, so it is true exactly when tiles
            // were shown.
            data.dislikedFoodBlockClickListener.onCookingPreferencesBlockClicked(!dislikedFoods.isEmpty())
        }
    }
}
