/*
 * Shows the banner that updates the firmware: a ConstraintLayout that inflates its own layout into
 * itself on construction, shown or hidden by its parent view.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.zensavo.modapplianceselection.ui.R

/**
 * View which is visible when a firmware update is available.
 */
class FirmwareUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Passing this as the root adds the layout's views as children.
        inflate(context, R.layout.subview_firmware_update, this)
    }
}
