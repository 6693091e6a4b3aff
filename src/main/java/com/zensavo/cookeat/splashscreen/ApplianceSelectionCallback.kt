/*
 * A fun interface, so a Kotlin lambda can stand in for it.
 */
package com.zensavo.cookeat.splashscreen

/**
 * Told each time the start's appliance selection changes state.
 */
fun interface ApplianceSelectionCallback {

    fun onStateChange(state: ApplianceSelectionInitHelper.ApplianceSelectionState)
}
