/*
 * Records each laid-out row's height after every layout pass and derives the vertical scroll
 * offset from those heights instead of the default estimate.
 */
package com.zensavo.cookeat.uiblock.block

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical linear layout manager whose scroll offset is the sum of the heights of the rows above
 * the first visible one (as measured when laid out), so rows of different heights give the true
 * offset that the parallax background follows.
 */
class AccurateOffsetLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Heights are kept by adapter position. A position not laid out since this manager was created
     * counts as zero in the sum.
     */
    private val childHeights = mutableMapOf<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val child: View = getChildAt(i) ?: continue
            childHeights[getPosition(child)] = child.height
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        val firstChild = getChildAt(0) ?: return 0
        val firstPosition = getPosition(firstChild)
        // The offset starts from how far the first visible row's top lies above the list. Example:
        // rows 0 and 1 measured 200 and 300 px, and row 2 is first visible with its top at -50, so
        // the offset is 50 + 500 = 550.
        var offset = -firstChild.y.toInt()
        for (i in 0 until firstPosition) {
            offset += childHeights[i] ?: 0
        }
        return offset
    }
}
