/*
 * The adapter calls bind on every bind and onRecycled when the row is recycled.
 */
package com.zensavo.modcore.ui.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of an [AbsRecyclerViewAdapter]: binds an item of type T and reports the selection of an
 * item of type L to the adapter's listener.
 */
abstract class AbsRecyclerViewHolder<T, L>(view: View) : RecyclerView.ViewHolder(view) {

    interface OnViewHolderSelectedItemChangeListener<L> {
        fun onSelectedItemChanged(selectedItem: L)
    }

    /**
     * The listener may be null when the adapter was built without one.
     */
    abstract fun bind(item: T, listener: OnViewHolderSelectedItemChangeListener<L>?)

    abstract fun onRecycled()
}
