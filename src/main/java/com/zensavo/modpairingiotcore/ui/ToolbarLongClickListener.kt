/*
 * Long-press handler that flips the activity's persisted stub-mode flag and shows a short toast
 * with the new value. It returns true, so the long press is consumed.
 */
package com.zensavo.modpairingiotcore.ui

import android.view.View
import android.widget.Toast

/**  Used to enable developer options on [PairingIotActivity] */
private class ToolbarLongClickListener internal constructor(private val activity: PairingIotActivity) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        activity.stubDataManager.toggleStubModeEnabled()

        Toast.makeText(
            activity,
            "Stub mode enabled : " + activity.stubDataManager.isStubModeEnabled,
            Toast.LENGTH_SHORT
        ).show()
        return true
    }
}
