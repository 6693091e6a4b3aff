/*
 * Shows a flat list that mixes section header rows with selectable kitchenware rows, and tells an
 * optional listener whether any selection now differs from its starting value. setData replaces
 * the whole list and redraws it. getItemViewType chooses the row layout from each item's isHeader
 * flag. onBindViewHolder gives each content row a callback that redraws that row and then
 * recomputes the changed state. The row data objects are mutable and shared with the view holders,
 * which flip isSelected in place when a row is clicked.
 */
package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.viewholder.KitchenwareSelectionHeaderViewHolder
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.viewholder.KitchenwareSelectionViewHolder

/**
 * When onListener is null, selection changes still redraw rows but no finish-button state is
 * reported.
 */
class KitchenwareSelectionAdapter(private val onListener: OnKitchenwareSelectionFinishButtonStateChangeListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter is private, so setData is the only way to replace the list.
     */
    var kitchenwareItems: List<KitchenwareSelectionAdapterData> = emptyList()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                HEADER_VIEW -> KitchenwareSelectionHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_kitchenware_header, parent, false))
                CONTENT_VIEW -> KitchenwareSelectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_kitchenware, parent, false))
                else -> KitchenwareSelectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_kitchenware, parent, false))
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: KitchenwareSelectionAdapterData = kitchenwareItems[position]
        if (holder is KitchenwareSelectionHeaderViewHolder) {
            // Header rows only need the string resource ID, so the rest of the item is ignored.
            holder.bind(item.titleId)
        } else if (holder is KitchenwareSelectionViewHolder) {
            holder.bind(item, object : OnKitchenwareSelectionListener {
                override fun onKitchenwareSelected() {
                    // adapterPosition is read at click time rather than captured at bind time, so
                    // the row that was clicked is the one redrawn even if rows have moved since
                    // binding.
                    notifyItemChanged(holder.adapterPosition)
                    // The whole list is rescanned on every click, so the button state reflects all
                    // rows, not just the one clicked.
                    onListener?.onKitchenwareSelectionFinishButtonStateChange(hasDataChanged())
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!kitchenwareItems[position].isHeader) {
            CONTENT_VIEW
        } else {
            HEADER_VIEW
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is KitchenwareSelectionViewHolder) {
            // Cancels any pending image load so a reused holder cannot later receive the image of
            // a row it no longer shows.
            holder.recycle()
        }
    }

    override fun getItemCount() = kitchenwareItems.size

    /**
     * The caller's list is kept by reference, so clicks mutate the caller's items in place.
     */
    fun setData(kitchenwareItems: List<KitchenwareSelectionAdapterData>) {
        this.kitchenwareItems = kitchenwareItems
        this.notifyDataSetChanged()
    }

    private fun hasDataChanged(): Boolean {
        // For example, selecting a row and then deselecting it makes every row match its initial
        // value again, which gives false.
        return kitchenwareItems.any { kitchenwareSelection -> kitchenwareSelection.isInitialIsSelected != kitchenwareSelection.isSelected && !kitchenwareSelection.isHeader }
    }

    /**
     * isInitialIsSelected and isHeader are set in the body, so they are left out of equals,
     * hashCode and copy. For example, Data(titleId = someStringRes) is a header, while Data(kw,
     * isSelected = true) starts with isInitialIsSelected true and isHeader false.
     */
    data class KitchenwareSelectionAdapterData(var kitchenware: Kitchenware? = null, var isSelected: Boolean = false, var titleId: Int = -1) {
        var isInitialIsSelected: Boolean = isSelected
        var isHeader: Boolean = titleId != -1
    }

    interface OnKitchenwareSelectionListener {
        fun onKitchenwareSelected()
    }

    interface OnKitchenwareSelectionFinishButtonStateChangeListener {
        fun onKitchenwareSelectionFinishButtonStateChange(isEnabled: Boolean)
    }

    companion object {
        private const val HEADER_VIEW = 0
        private const val CONTENT_VIEW = 1
    }
}
