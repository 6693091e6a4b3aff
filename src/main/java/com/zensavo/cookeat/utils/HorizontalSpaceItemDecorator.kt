/*
 * RecyclerView calls getItemOffsets for each child during layout; only the right inset is ever
 * set, and the other edges stay zero.
 */
package com.zensavo.cookeat.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R

/**
 * Leaves a small space after every item of a horizontal list but the last.
 */
class HorizontalSpaceItemDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // NO_POSITION covers views that are being removed. With 3 items last is 2, so positions 0
        // and 1 get the gap and position 2 does not.
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.right = parent.resources.getDimensionPixelSize(R.dimen.common_space_small)
        }
    }
}
