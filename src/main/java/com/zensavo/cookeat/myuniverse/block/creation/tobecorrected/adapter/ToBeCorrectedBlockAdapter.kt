/*
 * Feeds a RecyclerView with to-be-corrected rows, each either an existing recipe to edit or a
 * prompt to create one. setData replaces the list and stores the click listener. getItemViewType
 * maps each item's type name to a view-type constant, onCreateViewHolder inflates the layout held
 * by the matching TYPE entry, and onBindViewHolder hands the item and listener to the view holder.
 * setData must run before the first bind, because onBindViewHolder reads the lateinit listener
 * field.
 */
package com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick

class ToBeCorrectedBlockAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<ToBeCorrectedBlockItemBean> = ArrayList()

    private lateinit var onItemClickListener: OnAdapterItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RECIPE_VIEW -> {
                val view = LayoutInflater.from(parent.context).inflate(ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE.layoutId, parent, false)
                ToBeCorrectedBlockItemViewHolder(view)
            }
            UGC_CREATION_VIEW -> {
                val view = LayoutInflater.from(parent.context).inflate(ToBeCorrectedBlockItemBean.TYPE.CREATE_RECIPE.layoutId, parent, false)
                ToBeCorrectedBlockItemViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unexpected view type requested: $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        item?.clickListener = onItemClickListener

        if (holder is ToBeCorrectedBlockItemViewHolder && item is ToBeCorrectedBlockItemBean) {
            holder.bind(item, onItemClickListener)
        }
    }

    /**
     * For example, an item built with TYPE.CREATE_RECIPE has type "CREATE_RECIPE", which maps to 2
     * and inflates the create layout. A name matching neither entry falls back to the base view
     * type, which onCreateViewHolder has no branch for and so rejects with
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        val itemType = items[position].type
        return when {
            itemType == ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE.name -> RECIPE_VIEW
            itemType == ToBeCorrectedBlockItemBean.TYPE.CREATE_RECIPE.name -> UGC_CREATION_VIEW
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Each call replaces both the whole list and the listener that later binds push into each item
     * and its row.
     */
    fun setData(newItems: List<ToBeCorrectedBlockItemBean>, listener: OnAdapterItemClick) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
        onItemClickListener = listener
    }

    companion object {
        const val RECIPE_VIEW = 1
        const val UGC_CREATION_VIEW = 2
    }
}
