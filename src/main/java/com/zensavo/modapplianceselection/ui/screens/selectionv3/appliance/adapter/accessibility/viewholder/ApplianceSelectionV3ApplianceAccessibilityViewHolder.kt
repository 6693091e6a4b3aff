/*
 * Binds one appliance item to a RecyclerView row. It shows the item's name and reports a click on
 * the row to the selection listener with that item. It also gives the row's click action a custom
 * spoken label for accessibility services.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.accessibility.viewholder

import android.view.View
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.model.ApplianceSelectionV3ApplianceAdapterData
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder

internal class ApplianceSelectionV3ApplianceAccessibilityViewHolder(view: View) : AbsRecyclerViewHolder<ApplianceSelectionV3ApplianceAdapterData, ApplianceSelectionV3ApplianceAdapterData>(view) {

    private val tvAppliance: TextView = view.findViewById(R.id.tvAppliance)

    override fun bind(item: ApplianceSelectionV3ApplianceAdapterData, listener: AbsRecyclerViewHolder.OnViewHolderSelectedItemChangeListener<ApplianceSelectionV3ApplianceAdapterData>?) {
        tvAppliance.text = item.name
        // The listener is optional; with a null listener the row still takes clicks but reports
        // nothing.
        itemView.setOnClickListener { listener?.onSelectedItemChanged(item) }
        // A new delegate is set on each bind, replacing the one left by the item this recycled row
        // showed before.
        ViewCompat.setAccessibilityDelegate(itemView, object : AccessibilityDelegateCompat() {

            override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                // Give the click action a custom label for accessibility services
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        itemView.context
                                .getString(R.string.applianceselection_applianceselection_accessibility_appliance_click_label)))
            }
        })
    }

    /**
     * Nothing needs releasing, because bind overwrites the text, click listener and delegate each
     * time.
     */
    override fun onRecycled() {}
}
