/*
 * Draws a divider drawable over RecyclerView items, either below each item or along each item's
 * right edge. The drawable is resolved once at construction and tinted through CharteUtils when a
 * tint attribute is given. onDrawOver then picks the routine from the orientation. Both routines
 * loop up to the adapter's item count and skip the final index. They fetch the child view at the
 * same index and skip indexes that have no attached child.
 */
package com.zensavo.modapplianceselection.ui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modchartev2.CharteUtils

class SimpleDividerItemDecoration(
    context: Context,
    @DrawableRes dividerResourceId: Int,
    @AttrRes tintAttributeId: Int? = null,
    private val orientation: Orientation = Orientation.VERTICAL
) : RecyclerView.ItemDecoration() {

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * When this is null, onDrawOver draws nothing in either orientation.
     */
    private val divider: Drawable? = if (tintAttributeId == null) {
        ContextCompat.getDrawable(context, dividerResourceId)
    } else {
        CharteUtils.getTintedDrawable(context, dividerResourceId, tintAttributeId)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) { // NOPMD
        super.onDrawOver(c, parent, state)
        if (divider != null) {
            if (orientation == Orientation.VERTICAL) {
                //Vertical
                drawVertical(parent, divider, c)
            } else {
                //Horizontal
                drawHorizontal(parent, divider, c)
            }
        }
    }

    /**
     * Draw Vertical divider line on the recycled view
     */
    private fun drawVertical(parent: RecyclerView, divider: Drawable, c: Canvas) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Nothing is drawn when no adapter is attached.
        val childCount = parent.adapter?.itemCount ?: return
        for (i in 0 until childCount) {
            // Don't draw divider after the last item
            if (i != childCount - 1) {
                val child = parent.getChildAt(i) ?: continue
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts just past the child's bottom margin and is as tall as the
                // drawable, e.g. bottom 120, margin 8 and height 2 give bounds 128 to 130.
                val top = child.bottom + params.bottomMargin

                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    /**
     * Draw Horizontal divider line on the recycled view
     */
    private fun drawHorizontal(parent: RecyclerView, divider: Drawable, c: Canvas) {
        // Each horizontal divider spans the list's full height inside its padding.
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom

        val childCount = parent.adapter?.itemCount ?: return
        for (i in 0 until childCount) {
            // Don't draw divider after the last item
            if (i != childCount - 1) {
                val child = parent.getChildAt(i) ?: continue
                val params = child.layoutParams as RecyclerView.LayoutParams
                val right = child.right

                // The divider sits inside the child and ends at its right edge, e.g. right 300 and
                // width 2 give bounds 298 to 300.
                val left = child.right - divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
