package com.zensavo.modrecipes.ui.notebook.list.tile.viewholder

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter
import com.zensavo.modrecipes.ui.utils.accessibility.DoubleClickActionDelegate

/**
 * Base holder for all items
 */
open class NotebookListDefaultViewHolder @JvmOverloads constructor(container: View, @param:StringRes private val doubleClickActionAccessibilityContentResourceId: Int? = null) : RecyclerView.ViewHolder(container) {

    /**
     * Generic method to set all components of the view with an item and with a listener
     *
     * @param item              the item to show
     * @param onItemClickListener the callback
     */
    open fun bind(item: NotebookListItem, onItemClickListener: NotebookListAdapter.OnItemClickListener?) {

        // With a null listener no click listener is set, so any listener from an earlier bind of
        // this recycled view stays attached.
        if (null != onItemClickListener) {
            itemView.setOnClickListener { onItemClickListener.onItemClickListener(item) }
        }

        val context = itemView.context
        // Runs on every bind; without a resource id the view's accessibility delegate is left as
        // it was.
        setAccessibility(context)
    }

    private fun setAccessibility(context: Context) {
        // The string is resolved from the current context on each call, so it follows the active
        // locale.
        if (doubleClickActionAccessibilityContentResourceId != null) {
            ViewCompat.setAccessibilityDelegate(itemView,
                    DoubleClickActionDelegate(context.getString(doubleClickActionAccessibilityContentResourceId)))
        }
    }

    /**
     * Called when the view is recycled; the base holder keeps nothing that needs releasing.
     */
    open fun recycle() {

    }
}
