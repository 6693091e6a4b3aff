/*
 * Names every pairing screen that can be reported as a page load. Each screen is a singleton
 * holding an elementType string, and all of them share the section label "PAIRING". The screens
 * fall into two sealed branches: the Wi-Fi/hotspot flow and the webview pairing-code flow. Each
 * branch has a nested Error branch, so `is OverWifi.Error` also matches the ApplianceConnection
 * failures. Unknown sits outside both branches; the collector service drops it.
 */
package com.zensavo.modpairingiotcore.event.dictionary

open class PairingIotPageLoad(val elementType: String) {
    /**
     * This is the same for every subclass. The service copies it, together with elementType, into
     * each GSPageLoadEvent.
     */
    val sectionLabel = "PAIRING"

    /**
     * Because this is sealed, a `when` over OverWifi can be exhaustive. The string given to each
     * object is passed up unchanged to the base class.
     */
    sealed class OverWifi(elementType: String) : PairingIotPageLoad(elementType) {
        object ChooseName : OverWifi(elementType = "Pairing_Appliance_Name")
        object PlaceProduct : OverWifi(elementType = "Pairing_Install")
        object CheckConnectivity : OverWifi(elementType = "Pairing_Check_Wifi_Location")
        object HotspotActivation : OverWifi(elementType = "Pairing_Press_Wifi_Button")
        object HotspotConnection : OverWifi(elementType = "Pairing_Access_Point_Connecting")
        object SelectWifi : OverWifi(elementType = "Pairing_Password_Ssid")
        object SelectWifiList : OverWifi(elementType = "Pairing_Select_Wifi")
        object ApplianceConnection : OverWifi(elementType = "Pairing_Wifi_Connecting")
        /**
         * This uses the same string as WithWebviews.Success, so the collected event cannot tell
         * which flow succeeded.
         */
        object Congratulations : OverWifi(elementType = "Pairing_Success")
        object LocationRequest : OverWifi(elementType = "Pairing_Activate_Location")
        object LocationRefusal : OverWifi(elementType = "Pairing_Location_Refused")

        /**
         * Every page specific to the error management when using Pairing with Wifi.
         */
        sealed class Error(elementType: String) : OverWifi(elementType = elementType) {
            object HotspotConnection : Error(elementType = "Pairing_Error_Access_Point_Android")

            sealed class ApplianceConnection(elementType: String) : Error(elementType = elementType) {
                object Internet : ApplianceConnection(elementType = "Pairing_Internet_Connection_Fail")
                object Wifi : ApplianceConnection(elementType = "Pairing_Wifi_Connection_Fail")
                object Iot : ApplianceConnection(elementType = "Pairing_Cloud_Connection_Fail")
                /**
                 * This shares its string with WithWebviews.Error.Generic.
                 */
                object ThreeTimes : ApplianceConnection(elementType = "Pairing_General_Pairing_Fail")
            }
        }
    }

    sealed class WithWebviews(elementType: String) : PairingIotPageLoad(elementType = elementType) {
        object FindPairingCode : WithWebviews(elementType = "Pairing_Search_Association_Code")
        object AskPairingCode : WithWebviews(elementType = "Pairing_Salesforce_Code")
        object Success : WithWebviews(elementType = "Pairing_Success")

        /**
         * Every page specific to the error management when using Pairing with Webviews.
         */
        sealed class Error(elementType: String) : WithWebviews(elementType = elementType) {
            object Generic : Error(elementType = "Pairing_General_Pairing_Fail")
        }
    }

    /**
     * The service compares against this object and never forwards it, so "unknown" is never
     * collected.
     */
    object Unknown : PairingIotPageLoad(elementType = "unknown")
}
