/*
 * Base type for adapter rows: each model carries its layout, span flag, click listener and
 * selection state, and supplies the hooks that create, bind and recycle its own view holder.
 */
package com.zensavo.modrecipes.ui.recipes.adapter.model

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick

abstract class AbsAdapterModel(
    @LayoutRes val layoutId: Int,
    val isFullSpan: Boolean = false,
    var clickListener: OnAdapterItemClick?
) {
    var isSelectable: Boolean = false
    var isSelected: Boolean = false

    abstract val type: String

    abstract fun configureViewHolder(viewHolder: RecyclerView.ViewHolder)
    abstract fun onViewHolderRecycled(viewHolder: RecyclerView.ViewHolder)
    abstract fun initViewHolder(view: View): RecyclerView.ViewHolder
}
