/*
 * Binds a list of published creations to a block view: createViewHolder inflates the creations
 * list layout into a PublishedBlockViewHolder, and bind later hands that holder the items and the
 * navigation listener.
 */
package com.zensavo.cookeat.myuniverse.block.creation.published

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.creation.published.adapter.CreationsBlockItemBean
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockUi
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

class PublishedBlockUi(
    override val uniqueId: Int,
    val items: List<CreationsBlockItemBean>,
    private val goToActivityListener: OnGoToActivityListener,
    private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
) : BlockUi {

    override fun createViewHolder(parent: ViewGroup): BlockViewHolder {
        return PublishedBlockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_creations_list, parent, false),
            showNotebookBottomSheetListener
        )
    }

    /**
     * The cast expects the holder made by this class's createViewHolder, and any other
     * BlockViewHolder subtype throws ClassCastException here.
     */
    override fun bind(holder: BlockViewHolder) {
        (holder as PublishedBlockViewHolder).bind(items, goToActivityListener)
    }

}
