/*
 * Sets the action bar title from a fragment, using either text or a string resource. Nothing
 * happens unless the host is an ApplianceSelectionActivity that has an action bar.
 */
package com.zensavo.modapplianceselection.ui.extension

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.zensavo.modapplianceselection.ui.ApplianceSelectionActivity

fun Fragment.setToolbarTitle(title: String) {
    (this.activity as? ApplianceSelectionActivity)?.supportActionBar?.title = title
}

fun Fragment.setToolbarTitle(@StringRes stringResourceId: Int) {
    (this.activity as? ApplianceSelectionActivity)?.supportActionBar?.title = resources.getString(stringResourceId)
}
