/*
 * Subclasses pick a layout for each item and build the holders. This base does the inflating,
 * binding and recycling forwarding.
 */
package com.zensavo.modcore.ui.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows take their layout from [getLayoutId] (the layout id is the view type)
 * and their holder from [getViewHolder]; the listener is handed to every bound row.
 */
abstract class AbsRecyclerViewAdapter<T, VH : AbsRecyclerViewHolder<T, L>, L>(
    private val selectedItemChangeListener: AbsRecyclerViewHolder.OnViewHolderSelectedItemChangeListener<L>? = null
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()

    abstract fun getLayoutId(position: Int, obj: T): Int

    abstract fun getViewHolder(view: View, viewType: Int): VH

    /**
     * Keeps the caller's list itself and redraws every row. A later change to that list shows only
     * after another notify.
     */
    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Using the layout id as the view type lets onCreateViewHolder inflate it directly, so each
     * distinct layout needs its own id.
     */
    override fun getItemViewType(position: Int): Int = getLayoutId(position, items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        getViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position], selectedItemChangeListener)

    override fun onViewRecycled(holder: VH) = holder.onRecycled()
}
