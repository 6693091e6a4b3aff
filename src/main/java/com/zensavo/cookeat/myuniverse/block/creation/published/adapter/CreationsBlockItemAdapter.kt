/*
 * Shows a list of recipes in a RecyclerView. Each row is inflated from the creations block item
 * layout and filled by the shared RecipesViewHolder. setItems replaces the whole list and redraws
 * every row. Binding reads the bean at the row's position and passes its recipe and the notebook
 * listener to the holder.
 */
package com.zensavo.cookeat.myuniverse.block.creation.published.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.RecipesViewHolder

internal class CreationsBlockItemAdapter(
    private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; setItems is the method that
     * refreshes the view after changing it.
     */
    val items = mutableListOf<CreationsBlockItemBean>()

    fun setItems(list: List<CreationsBlockItemBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipesViewHolder =
        RecipesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_creations_block_item,
                parent,
                false
            )
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The cast holds because onCreateViewHolder only creates RecipesViewHolder instances.
        val viewHolder = holder as RecipesViewHolder

        viewHolder.bind(
            item.recipe,
            false,
            false,
            showNotebookBottomSheetListener
        )
    }
}
