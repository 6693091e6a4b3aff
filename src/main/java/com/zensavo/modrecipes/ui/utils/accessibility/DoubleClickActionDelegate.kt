/*
 * Relabels the click action that a screen reader announces, and keeps everything else the default
 * delegate reports.
 */
package com.zensavo.modrecipes.ui.utils.accessibility

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Tells accessibility services what a double tap (the click action) on the view does.
 */
class DoubleClickActionDelegate(private val actionDescription: String) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The default info is filled first, so the labelled click action is added on top of it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Reusing ACTION_CLICK's id with a label changes what is announced, not what the double
        // tap does.
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                actionDescription
            )
        )
    }
}
