/*
 * Shows the kitchenware rows as checked text views and keeps each row's selection in the item
 * object itself, so the state survives rebinding and is read back through getKitchenwareItems.
 * setItems and unSelectAll redraw the whole list, while a click flips one item and reports the new
 * total to the listener.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R

/**
 * The kitchenware of the filter, each row toggled by a click; the listener is told the selected
 * count after each change.
 */
class KitchenwareSelectionFilterAdapter(private val listener: OnKitchenwareSelectionChangeListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is the adapter's own, but its entries are the caller's objects, whose isSelected
     * the clicks change.
     */
    private val items = mutableListOf<KitchenwareSelectionFilterAdapterItem>()

    fun setItems(items: List<KitchenwareSelectionFilterAdapterItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getKitchenwareItems(): List<KitchenwareSelectionFilterAdapterItem> = items

    fun getSelectedKitchenwareCount(): Int = items.count { it.isSelected }

    /**
     * The listener is not told of this reset.
     */
    fun unSelectAll() {
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kitchenware_selection_filter, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The inflated layout's root must be a CheckedTextView.
        val row = holder.itemView as CheckedTextView
        row.text = item.name
        row.isChecked = item.isSelected
        // Set again on every bind so the click acts on the item now bound, not one a recycled view
        // showed before.
        row.setOnClickListener {
            item.isSelected = !item.isSelected
            row.isChecked = item.isSelected
            listener.onKitchenwareSelectionChange(getSelectedKitchenwareCount())
        }
    }
}
