/*
 * Shows one flat list that mixes header rows with food rows, telling them apart through isHeader.
 * Headers and foods use separate layouts and view types. Food rows show their checked state and
 * pass clicks to the listener, while header rows get no listener. getSectionName gives the fast
 * scroller each row's header name. updateIngredientSelected refreshes a single row after its
 * selection changes.
 */
package com.zensavo.modrecipes.ui.marketingfood.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.marketingfood.model.MarketingFoodItemAndHeaderPosition

/**
 * The marketing foods under their initial letters; a food row shows whether it is selected and
 * hands clicks to the listener; the fast scroller shows the letter of a row.
 */
class MarketingFoodSelectionAdapter(private val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    interface OnItemClickListener {
        fun onItemClickListener(item: MarketingFoodSelectionItem)
    }

    private val items = mutableListOf<MarketingFoodSelectionItem>()

    /**
     * Replaces the list with a copy of items and redraws every row.
     */
    fun setItems(items: List<MarketingFoodSelectionItem>, headersPositions: Map<String, MarketingFoodItemAndHeaderPosition>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Empties the list through setItems.
     */
    fun clearView() {
        setItems(emptyList(), emptyMap())
    }

    fun updateIngredientSelected(item: MarketingFoodSelectionItem) {
        // indexOf finds the row by equals, so the passed item may be a different instance; an item
        // not in the list is ignored.
        val position = items.indexOf(item)
        if (position >= 0) {
            // The flag is copied onto the stored item, so the row is rebound with the new state.
            items[position].isSelected = item.isSelected
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].isHeader) TYPE_HEADER else TYPE_ITEM

    override fun getSectionName(position: Int): String = items[position].getHeaderName()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.item_marketing_food_header else R.layout.item_marketing_food
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.name
        // Headers have their own view type, so a header holder is never reused for a food row and
        // never carries a food's listener.
        if (!item.isHeader) {
            (holder.itemView as CheckedTextView).isChecked = item.isSelected
            holder.itemView.setOnClickListener { onItemClickListener.onItemClickListener(item) }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
