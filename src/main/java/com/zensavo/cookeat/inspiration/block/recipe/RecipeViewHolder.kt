/*
 * Shows one titled block holding a horizontally scrolling row of recipe tiles. The constructor
 * sets the title and wires the item-click listener into a RecipesBlockItemAdapter that the holder
 * owns. It then attaches that adapter, a horizontal layout manager and spacing decoration to the
 * inner list. Later, bind hands each new list, tile width and bookmark listener straight to the
 * adapter.
 */
package com.zensavo.cookeat.inspiration.block.recipe

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemAdapter
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.cookeat.utils.HorizontalSpaceItemDecorator
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel

class RecipeViewHolder(itemView: View, @StringRes blockTitle: Int, listener: OnAdapterItemClick) :
    BlockViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle) as AppCompatTextView
    private val rvRecipes: RecyclerView = itemView.findViewById(R.id.rvRecipes) as RecyclerView
    private val adapter: RecipesBlockItemAdapter = RecipesBlockItemAdapter()

    init {
        adapter.setOnItemClickListener(listener)
        tvTitle.setText(blockTitle)
        with(rvRecipes) {
            // Inside with, a bare adapter would mean the RecyclerView's own property, so the
            // holder's field is named explicitly.
            adapter = this@RecipeViewHolder.adapter
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HorizontalSpaceItemDecorator())
        }
    }

    fun bind(items: List<AbsAdapterModel>, tileWidth: Int, showNotebookBottomSheetListener: ShowNotebookBottomSheetListener) {
        adapter.setItems(items, tileWidth, showNotebookBottomSheetListener)
    }
}
