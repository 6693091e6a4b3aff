/*
 * Holds the fixed strings used for analytics reporting: an element type for each appliance screen,
 * a section label, an event destination, and the button-touch event name with the key of its
 * action parameter.
 */
package com.zensavo.modapplianceselection.ui.analytics

internal object AnalyticsConstants {
    const val ELEMENT_TYPE_APPLIANCE_SELECTION = "Account_My_Appliance"
    const val ELEMENT_TYPE_APPLIANCE_DETAIL = "Appliance_Details"
    const val ELEMENT_TYPE_APPLIANCE_FAMILY_LIST = "Account_Appliance_Family_List"
    const val ELEMENT_TYPE_APPLIANCE_LIST = "Account_Appliance_List"
    const val ELEMENT_TYPE_APPLIANCE_ACCESSORIES_LIST = "Account_Appliance_Accessories_List"

    const val SECTION_LABEL = "ACCOUNT"
    const val EVENT_DESTINATION_SEBANA = "DATATRACKING_SEBANALYTICS"
    const val BUTTON_TOUCHED_INSIDE = "BUTTON_TOUCHED_INSIDE"
    const val BUTTON_TOUCHED_INSIDE_PARAM_ACTION = "action"
}
