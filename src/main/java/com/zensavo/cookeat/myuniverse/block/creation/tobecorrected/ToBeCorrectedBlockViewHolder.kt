/*
 * Sets up a grid RecyclerView inside the block view once, at construction, and feeds it a new item
 * list on each bind. The column count comes from an integer resource. The span lookup reads the
 * adapter's current count, so the layout follows the latest data.
 */
package com.zensavo.cookeat.myuniverse.block.creation.tobecorrected

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter.ToBeCorrectedBlockAdapter
import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter.ToBeCorrectedBlockItemBean
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick

internal class ToBeCorrectedBlockViewHolder(itemView: View) : BlockViewHolder(itemView) {
    private val blockAdapter = ToBeCorrectedBlockAdapter()

    init {
        val context = itemView.context
        val columnCount = context.resources.getInteger(R.integer.recipes_to_be_corrected_creations_recyclerview_column_count)
        itemView.findViewById<RecyclerView>(R.id.rv_creations_list).apply {
            layoutManager = GridLayoutManager(itemView.context, columnCount).apply {
                // An odd last item spans the whole row
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val itemCount = blockAdapter.getItemCount()
                        // Only the parity of the count decides the span, whatever columnCount is.
                        // For example, with two columns and five items, position 4 takes both
                        // columns, while with four items each item takes one column.
                        return if (position == itemCount - 1 && itemCount % 2 != 0) columnCount else 1
                    }
                }
            }
            adapter = blockAdapter
        }
    }

    fun bind(item: List<ToBeCorrectedBlockItemBean>, onAdapterItemClick: OnAdapterItemClick) {
        blockAdapter.setData(item, onAdapterItemClick)
    }
}
