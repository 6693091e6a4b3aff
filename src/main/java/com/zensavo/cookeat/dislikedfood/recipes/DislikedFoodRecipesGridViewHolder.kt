/*
 * Holds the disliked-food tile widget, found by id in the item view.
 */
package com.zensavo.cookeat.dislikedfood.recipes

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.widget.DislikedFoodTileWidget

internal class DislikedFoodRecipesGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val widget: DislikedFoodTileWidget = view.findViewById(R.id.widget)

    /**
     * On every bind, resets the tile to its NoData state and shows the close button wired to the
     * given listener.
     */
    fun bind(closeButtonClickListener: View.OnClickListener) {
        widget.state = DislikedFoodTileWidget.State.NoData
        widget.updateCloseButton(true, closeButtonClickListener)
    }
}
