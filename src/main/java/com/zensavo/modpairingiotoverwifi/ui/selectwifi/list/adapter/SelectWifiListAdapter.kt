/*
 * Shows the network picker from rows the caller supplies (networks, an empty notice, a manual
 * entry row) and can append a loading footer while they refresh. Every row is a padded TextView
 * whose text depends on its row type, and any tap, footer included, goes to the listener with that
 * row. Footer state is kept apart from elements, and rows() merges the two on every count, type
 * and bind call.
 */
package com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.bean.SelectWifiListAdapterBean

/**
 * The networks the appliance sees, then the manual entry row; with a footer, a loading row shows
 * while the list is refreshed.
 */
class SelectWifiListAdapter(
        private val listener: OnElementClickListener,
        private val hasFooter: Boolean
) : RecyclerView.Adapter<SelectWifiListAdapter.ViewHolder>() {

    /**
     * The ordinal is used as the view type, so reordering these constants changes the view type
     * numbers.
     */
    enum class Type { SSID, EMPTY, MANUAL, FOOTER }

    interface OnElementClickListener {
        fun onElementClick(element: SelectWifiListAdapterBean)
    }

    var elements: List<SelectWifiListAdapterBean> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var isFooterShown = false

    /**
     * Does nothing when the adapter was built without a footer or the footer already shows, which
     * avoids a needless full redraw.
     */
    fun showFooter() {
        if (hasFooter && !isFooterShown) {
            isFooterShown = true
            notifyDataSetChanged()
        }
    }

    fun hideFooter() {
        if (isFooterShown) {
            isFooterShown = false
            notifyDataSetChanged()
        }
    }

    /**
     * Builds the visible rows anew on each call: with three elements and the footer shown, it
     * returns four rows, the last a FOOTER row with no ssid.
     */
    private fun rows(): List<SelectWifiListAdapterBean> =
            if (isFooterShown) elements + SelectWifiListAdapterBean(Type.FOOTER) else elements

    override fun getItemCount() = rows().size

    override fun getItemViewType(position: Int) = rows()[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element = rows()[position]
        val text = holder.itemView as TextView
        text.text = when (element.type) {
            Type.SSID -> element.ssid
            Type.EMPTY -> text.context.getString(R.string.pairingiot_overwifi_selectwifilist_empty)
            Type.MANUAL -> text.context.getString(R.string.pairingiot_overwifi_selectwifilist_manual)
            Type.FOOTER -> text.context.getString(R.string.pairingiot_overwifi_selectwifilist_loading)
        }
        // Set on every bind because holders are reused; it captures this row's element, so a
        // recycled view reports its current row.
        holder.itemView.setOnClickListener { listener.onElementClick(element) }
    }

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
