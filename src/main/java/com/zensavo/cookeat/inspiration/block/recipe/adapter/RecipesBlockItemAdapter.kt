/*
 * Adapter for the horizontal row, mixing recipe tiles with a create-recipe tile. setItems replaces
 * the whole list and stores the tile width and bookmark listener. getItemViewType picks the layout
 * from each model's class, onCreateViewHolder inflates it at the stored width, and
 * onBindViewHolder casts the model to match its holder. The click listener set through
 * setOnItemClickListener is pushed into every model and holder at bind time.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.extensions.setWidth
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.ViewHolderCreateRecipe
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel
import com.zensavo.modrecipes.ui.recipes.adapter.model.CreateRecipeAdapterModel

private const val RECIPE_VIEW = 0

private const val UGC_CREATION_VIEW = 1

class RecipesBlockItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<AbsAdapterModel> = mutableListOf()
    private var onItemClickListener: OnAdapterItemClick? = null
    /**
     * Applied only when a view is inflated, so views already created keep the width they were
     * given.
     */
    private var tileWidth: Int = -1
    /**
     * Read on every bind, so setItems must run before any item is bound, or Kotlin throws on the
     * uninitialized property.
     */
    lateinit var showNotebookBottomSheetListener: ShowNotebookBottomSheetListener

    fun setItems(items: List<AbsAdapterModel>, tileWidth: Int, showNotebookBottomSheetListener: ShowNotebookBottomSheetListener) {
        this.items.clear()
        this.items.addAll(items)
        this.showNotebookBottomSheetListener = showNotebookBottomSheetListener
        this.tileWidth = tileWidth
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RECIPE_VIEW -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inspiration_recipe, parent, false).also { it.setWidth(tileWidth) }
                RecipesBlockItemsViewHolder(view)
            }
            UGC_CREATION_VIEW -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inspiration_create_ugc_recipe, parent, false).also { it.setWidth(tileWidth) }
                ViewHolderCreateRecipe(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inspiration_create_ugc_recipe, parent, false).also { it.setWidth(tileWidth) }
                ViewHolderCreateRecipe(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Copies the current listener onto the model too, so a listener changed after setItems
        // reaches items on their next bind.
        val item = items[position]
        item.clickListener = onItemClickListener
        when (holder) {
            is RecipesBlockItemsViewHolder -> holder.bind(item as RecipesBlockItemsBean, onItemClickListener, showNotebookBottomSheetListener)
            is ViewHolderCreateRecipe -> {
                holder.bind(item as CreateRecipeAdapterModel, onItemClickListener)
            }
        }
    }

    /**
     * Any model other than RecipesBlockItemsBean maps to the create tile, whose bind casts to
     * CreateRecipeAdapterModel, so the list may only hold those two kinds.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RecipesBlockItemsBean -> RECIPE_VIEW
        else -> UGC_CREATION_VIEW
    }

    override fun getItemCount(): Int = items.size

    fun setOnItemClickListener(onItemClickListener: OnAdapterItemClick?) {
        this.onItemClickListener = onItemClickListener
    }
}
