/*
 * Shows notebook rows in a RecyclerView, with an optional header at position 0 supplied by a
 * provider. getItemViewType turns each position into an enum key, onCreateViewHolder inflates a
 * holder for that key, and onBindViewHolder fills it. When a header is set, every list position is
 * shifted by one before indexing items. setItems, setHeader and resetHeader replace state and then
 * trigger a full refresh.
 */
package com.zensavo.modrecipes.ui.notebook.list.tile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.tile.viewholder.NotebookListAddNewViewHolder
import com.zensavo.modrecipes.ui.notebook.list.tile.viewholder.NotebookListDefaultViewHolder
import com.zensavo.modrecipes.ui.notebook.list.tile.viewholder.NotebookListMainItemViewHolder

/**
 * RecyclerView adapter for the notebook list
 */
class NotebookListAdapter(private val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * intKey is the value handed to RecyclerView as the view type and passed back to
     * onCreateViewHolder; UNKNOWN catches any key that matches no entry.
     */
    private enum class ViewType(val intKey: Int) {
        MAIN_ITEM(0),
        ADD_NEW_NOTEBOOK(1),
        HEADER(2),
        UNKNOWN(-1);

        companion object {

            fun getViewTypeFromKey(key: Int): ViewType {
                // Linear search over the entries, e.g. key 2 gives HEADER and key 5 gives UNKNOWN.
                return ViewType.values().find { it.intKey == key } ?: UNKNOWN
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(item: NotebookListItem)
    }

    interface NotebookListHeaderProvider {

        fun createViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder?

        fun bind(holder: RecyclerView.ViewHolder)
    }

    private val items = mutableListOf<NotebookListItem>()
    private var headerProvider: NotebookListHeaderProvider? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        return when (ViewType.getViewTypeFromKey(viewType)) {
            ViewType.MAIN_ITEM -> {
                val view = inflater.inflate(R.layout.item_list_notebook_main_item, viewGroup, false)
                NotebookListMainItemViewHolder(view)
            }
            ViewType.ADD_NEW_NOTEBOOK -> {
                val view = inflater.inflate(R.layout.item_list_notebook_add_new, viewGroup, false)
                NotebookListAddNewViewHolder(view)
            }
            ViewType.HEADER -> {
                // If no provider is set or it returns null, the header slot falls back to the
                // unknown-item layout.
                headerProvider?.createViewHolder(viewGroup) ?: generateDefaultViewHolder(inflater, viewGroup)
            }
            ViewType.UNKNOWN -> {
                generateDefaultViewHolder(inflater, viewGroup)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when {
        // Only position 0 can be the header, and only while a provider is set.
        position == 0 && headerProvider != null -> {
            ViewType.HEADER.intKey
        }
        else -> {
            // With a header, position 3 maps to index 2 in items; without one it stays 3.
            when (getItemByPosition(getItemPositionInList(position))) {
                is NotebookListItem.MainItem -> ViewType.MAIN_ITEM
                NotebookListItem.AddNew -> ViewType.ADD_NEW_NOTEBOOK
                // An index outside items yields UNKNOWN rather than throwing.
                null -> ViewType.UNKNOWN
            }.intKey
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's type rather than its position, so a header holder is never bound as a
        // list item.
        if (holder.itemViewType == ViewType.HEADER.intKey) {
            headerProvider?.bind(holder)
        } else {
            // Only holders that cast to NotebookListDefaultViewHolder are bound; any other holder
            // is left as inflated.
            getItemByPosition(getItemPositionInList(position))?.let { item ->
                (holder as? NotebookListDefaultViewHolder)?.bind(item, onItemClickListener)
            }
        }
    }

    /**
     * Gives each NotebookListDefaultViewHolder its recycle call whenever RecyclerView recycles it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? NotebookListDefaultViewHolder)?.recycle()
    }

    /**
     * For example, 4 items with a header give a count of 5.
     */
    override fun getItemCount(): Int = items.size + if (headerProvider != null) 1 else 0

    fun setItems(items: List<NotebookListItem>) {
        // Skips the refresh when a non-empty list has the same size and every new item is equal to
        // the held one at the same position. Since equality ignores the default type, a change to
        // it alone is not shown.
        if ((items.isNotEmpty() &&
                this.items.size == items.size &&
                this.items == items)) {
            return
        }

        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not alter what is shown.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Adding or replacing the header shifts every position, which is why the whole list is
     * refreshed.
     */
    fun setHeader(headerProvider: NotebookListHeaderProvider) {
        this.headerProvider = headerProvider
        notifyDataSetChanged()
    }

    fun resetHeader() {
        headerProvider = null
        notifyDataSetChanged()
    }

    private fun generateDefaultViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): NotebookListDefaultViewHolder {
        return NotebookListDefaultViewHolder(
            inflater.inflate(R.layout.item_list_notebook_unknown_item, viewGroup, false)
        )
    }

    private fun getItemPositionInList(position: Int): Int {
        return when {
            // Position 0 with a header set is the header slot, so only later positions are shifted
            // back by one.
            position > 0 && headerProvider != null -> position - 1
            else -> position
        }
    }

    /**
     * getOrNull returns null for an out-of-range index, which callers treat as an unknown row.
     */
    private fun getItemByPosition(position: Int): NotebookListItem? =
        items.getOrNull(position)
}
