/*
 * Shows a list of tips, each built in code as a single TextView with its instruction text to the
 * right of its image, with no layout file. The caller sets elements, and each new list redraws the
 * whole view.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.tips.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.adapter.bean.ConnectionErrorTipsAdapterBean

/**
 * The tips of an error page, each an image beside its instruction.
 */
class ConnectionErrorTipsAdapter : RecyclerView.Adapter<ConnectionErrorTipsAdapter.ViewHolder>() {

    /**
     * No diff is computed, so replacing the list always refreshes every row through
     * notifyDataSetChanged.
     */
    var elements: List<ConnectionErrorTipsAdapterBean> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The gap between image and text is 16 dp converted to pixels, e.g. 32 px at density 2.0.
        compoundDrawablePadding = (16 * resources.displayMetrics.density).toInt()
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element = elements[position]
        (holder.itemView as TextView).apply {
            text = element.instruction
            // The image goes on the left only; 0 for the other sides means no drawable there, and
            // intrinsic bounds keep the image at its own size.
            setCompoundDrawablesWithIntrinsicBounds(element.imageResId, 0, 0, 0)
        }
    }

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
