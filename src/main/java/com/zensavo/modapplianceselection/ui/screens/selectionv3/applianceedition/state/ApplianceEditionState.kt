/*
 * Immutable edition screen state, where the appliance is nullable and its url optional.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.state

internal data class ApplianceEditionState(val appliance: Appliance?) {

    data class Appliance(val id: String, val name: String, val url: String?)
}
