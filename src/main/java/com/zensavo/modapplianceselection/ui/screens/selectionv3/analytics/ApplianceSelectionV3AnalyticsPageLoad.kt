/*
 * Page-load analytics events, one per step of appliance selection. Each object passes the same
 * section label and its own element type to the inherited page-load event.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics

import com.zensavo.modeventcollector.events.GSPageLoadEvent

sealed class ApplianceSelectionV3AnalyticsPageLoad(sectionLabel: String, elementType: String) : GSPageLoadEvent(sectionLabel, elementType) {
    object DomainSelection : ApplianceSelectionV3AnalyticsPageLoad("APPLIANCE", "Appliance_Domain_Selection")
    object FamilySelection : ApplianceSelectionV3AnalyticsPageLoad("APPLIANCE", "Appliance_Family_Selection")
    object ProductSelection : ApplianceSelectionV3AnalyticsPageLoad("APPLIANCE", "Appliance_Product_Selection")
    object RenameProduct : ApplianceSelectionV3AnalyticsPageLoad("APPLIANCE", "Appliance_Rename_Product")
}
