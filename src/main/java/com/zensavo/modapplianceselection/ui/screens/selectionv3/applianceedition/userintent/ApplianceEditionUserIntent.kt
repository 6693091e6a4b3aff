/*
 * The edition screen's user actions are a resume event and two clicks that each carry an appliance
 * nickname.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.userintent

internal sealed class ApplianceEditionUserIntent {

    object PageResumed: ApplianceEditionUserIntent()

    class ContinueClick(val applianceNickname: String): ApplianceEditionUserIntent()

    class AddAnotherApplianceClick(val applianceNickname: String): ApplianceEditionUserIntent()
}
