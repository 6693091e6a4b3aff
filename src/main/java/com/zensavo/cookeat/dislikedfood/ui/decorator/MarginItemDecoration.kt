/*
 * A RecyclerView item decoration that adds fixed horizontal insets around each item.
 */
package com.zensavo.cookeat.dislikedfood.ui.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the given space, in pixels, on the left and on the right of every item.
 */
class MarginItemDecoration(private val spaceToLeft: Int, private val spaceToRight: Int) : RecyclerView.ItemDecoration() {

    /**
     * Runs for every item, including the first and last, so the list's edges also get the space.
     * With 8 and 8, neighbouring items end up 16 pixels apart.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spaceToLeft
        outRect.right = spaceToRight
    }
}
