/*
 * Builds one settings section as a vertical stack: an optional header above a RecyclerView of
 * rows. addItem pairs each row with a fresh random UUID, keeps its action under that id and
 * appends the row to the adapter. A tapped row's id comes back through onSettingsItemClick, which
 * runs the matching action.
 */
package com.zensavo.cookeat.settings.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import java.util.UUID

/**
 * A settings section: an optional header over its entries, each entry with the action it runs
 * when tapped.
 */
class SettingsListView(context: Context?, header: String?, onItemClick: SettingsListViewAdapter.OnItemClick) :
    LinearLayout(context) {

    constructor(context: Context?, onItemClick: SettingsListViewAdapter.OnItemClick) : this(context, null, onItemClick)

    /**
     * Both fields are declared before the init block, so they are already set when init hands the
     * adapter to the RecyclerView.
     */
    private val adapter = SettingsListViewAdapter(onItemClick)
    private val actions = mutableMapOf<UUID, View.OnClickListener>()

    init {
        orientation = VERTICAL
        if (header != null) {
            val headerView = LayoutInflater.from(context).inflate(R.layout.view_settings_header, this, false) as TextView
            headerView.text = header
            addView(headerView)
        }
        addView(RecyclerView(getContext()).also {
            it.layoutManager = LinearLayoutManager(getContext())
            it.adapter = adapter
            // The list does not take part in nested scrolling with its parent.
            it.isNestedScrollingEnabled = false
        })
    }

    fun addItem(title: String, action: View.OnClickListener) {
        val id = UUID.randomUUID()
        actions[id] = action
        adapter.items.add(id to title)
        // The row is always appended, so its position is the new last index.
        adapter.notifyItemInserted(adapter.items.size - 1)
    }

    /**
     * Runs the action of the entry with this id; an id of another list is ignored.
     */
    fun onSettingsItemClick(uniqueId: UUID) {
        // The action receives this whole list view as the clicked view, not the row.
        actions[uniqueId]?.onClick(this)
    }
}
