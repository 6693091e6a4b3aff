/*
 * Binds (id, title) pairs to rows. SettingsListView fills items directly and sends the insert
 * notification itself, so the adapter never changes the list.
 */
package com.zensavo.cookeat.settings.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import java.util.UUID

/**
 * The rows of one settings list: a tap reports the row's id to the listener, which hands it back
 * to every list so the one that owns the id acts.
 */
class SettingsListViewAdapter(private val onItemClick: OnItemClick) :
    RecyclerView.Adapter<SettingsListViewAdapter.ViewHolder>() {

    internal val items = mutableListOf<Pair<UUID, String>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_settings_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (id, title) = items[position]
        holder.title.text = title
        // The listener is set again on every bind, so a recycled row reports the id of the item it
        // now shows.
        holder.itemView.setOnClickListener { onItemClick.onItemClick(id) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_settings_item_title)
    }

    interface OnItemClick {
        fun onItemClick(uniqueId: UUID)
    }
}
