/*
 * Defines the contract for a widget that shows a cooking state: inflate builds its view, then
 * updateView, updateTime, show and hide fill in or toggle that view.
 */
package com.zensavo.cookeat.addons.companion.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zensavo.cookeat.addons.companion.CompanionAppliance

/**
 * Abstract widget inflating a specific layout to display the correct cooking state
 */
interface CompanionCookingWidget {

    fun inflate(context: Context, container: ViewGroup): View

    fun updateView(
        isKeepWarm: Boolean,
        programSelection: CompanionAppliance.Selection,
        motorSpeed: CompanionAppliance.CompanionMotorSpeed,
        temperature: Int,
        remainingTime: Long,
        isAlarmRunning: Boolean
    )

    /**
     * Refreshes only the timer; updateView also routes its remaining time through this method, and
     * the default widget shows a negative value as off.
     */
    fun updateTime(milliseconds: Long)

    fun show()

    fun hide()
}
