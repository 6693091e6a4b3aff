/*
 * Contract for a Cookeo progress display: inflate may return no view, and hide, show and
 * onNewProgressValue then drive it.
 */
package com.zensavo.cookeat.addons.cookeo.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface CookeoProgressionWidget {
    fun inflate(context: Context, container: ViewGroup) : View?
    fun hide()
    fun show()
    fun onNewProgressValue(state: CookeoDashboardContainer.CookeoState, progress: Int)
}
