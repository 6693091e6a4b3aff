/*
 * Backs the fridge summary list with its own copy of the selected ingredients, plus one trailing
 * row that adds more. Ingredient rows receive the delete-click observer, which their holder wires
 * up. The add row calls the add listener. Callers either replace everything with setIngredients or
 * drop one entry with updateDeletedIngredient, which animates only that removal.
 */
package com.zensavo.modrecipes.ui.myfridge.summary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.myfridge.summary.adapter.viewholders.MyFridgeSummaryItemViewHolder
import io.reactivex.Observer

/**
 * The selected ingredients of my fridge, one row each with its delete button, then a row that
 * adds ingredients.
 */
class MyFridgeSummaryAdapter(
    private val onButtonAddListener: OnButtonAddListener,
    private val onItemDeleteClicksObserver: Observer<MyFridgeSummaryItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnButtonAddListener {
        fun onButtonAddListener()
    }

    /**
     * The adapter owns this list and setIngredients copies into it. Later changes to the caller's
     * list therefore show only after the next setIngredients.
     */
    private val ingredients = mutableListOf<MyFridgeSummaryItem>()

    val ingredientsCount: Int
        get() = ingredients.size

    fun setIngredients(items: List<MyFridgeSummaryItem>) {
        ingredients.clear()
        ingredients.addAll(items)
        notifyDataSetChanged()
    }

    fun updateDeletedIngredient(item: MyFridgeSummaryItem) {
        // indexOf matches with equals. Only the first equal entry is removed, and an item that is
        // not listed leaves the rows unchanged.
        val position = ingredients.indexOf(item)
        if (position >= 0) {
            ingredients.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * One extra row holds the add button. With 3 ingredients there are 4 rows: positions 0 to 2
     * are ingredients and 3 is the add row. An empty list still shows the add row.
     */
    override fun getItemCount(): Int = ingredients.size + 1

    override fun getItemViewType(position: Int): Int = if (position < ingredients.size) TYPE_INGREDIENT else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_INGREDIENT) {
            MyFridgeSummaryItemViewHolder(inflater.inflate(R.layout.item_my_fridge_summary_ingredient, parent, false))
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_my_fridge_summary_add, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyFridgeSummaryItemViewHolder) {
            // The third argument is true for every ingredient row but the last; for 3 ingredients,
            // positions 0 and 1.
            holder.bind(ingredients[position], R.attr.gs_shape_card_item_normal, position < ingredients.size - 1, onItemDeleteClicksObserver)
        } else {
            // The add row has no holder class of its own, so its click listener is attached here
            // on each bind.
            holder.itemView.setOnClickListener { onButtonAddListener.onButtonAddListener() }
        }
    }

    private companion object {
        const val TYPE_INGREDIENT = 0
        const val TYPE_ADD = 1
    }
}
