/*
 * Defines a closed hierarchy of pairing events, each fixing a type string and a string parameter
 * map when it is built. Errors use type PAIRING_ERROR, and every ButtonTouchedInside object uses
 * BUTTON_TOUCHED_INSIDE with a single action entry. The nested sealed classes let a when
 * expression match a whole group of buttons.
 */
package com.zensavo.modpairingiotcore.event.dictionary

import com.zensavo.modpairingiotcore.event.PairingErrorType

sealed class PairingIotCustomEvent(val type: String, val params: Map<String, String>) {

    /**
     * Builds a new map for each instance: a null message leaves only error_type; otherwise
     * error_message is added. For example, Error(TOPIC_STATUS, "x") gives
     * {error_type=topic_status, error_message=x}.
     */
    class Error(type: PairingErrorType, message: String? = null) :
        PairingIotCustomEvent("PAIRING_ERROR",
                mutableMapOf<String, String>("error_type" to type.value).apply {
                    if (message != null) {
                        put("error_message", message)
                    }
                })

    /**
     * The objects below are singletons, so each one's read-only params map is built once and
     * shared.
     */
    sealed class ButtonTouchedInside(action: String) : PairingIotCustomEvent("BUTTON_TOUCHED_INSIDE", mapOf("action" to action)) {

        object SelectOtherWifi : ButtonTouchedInside("select_other_wifi")
        sealed class CheckLocationRefusal(action: String) : ButtonTouchedInside(action) {
            object Help : CheckLocationRefusal("activate_sharing_location_manually")
            object GoToSettings : CheckLocationRefusal("go_to_location_settings")
        }
        object CheckLocationForeverRefused : ButtonTouchedInside("no_longer_asked_location")
        object PlaceProduct : ButtonTouchedInside("where_put_product")
        sealed class ActionButton(action: String) : ButtonTouchedInside(action) {
            object SelectWifi : ActionButton("connect_to_wifi")
            object Congratulations : ActionButton("lets_begin")
            object Unknown : ActionButton("unknown")

            /**
             * All five retry objects send the same action, retry, so the params cannot tell them
             * apart; only the object's class does.
             */
            sealed class Error(action: String) : ActionButton(action) {
                object HotspotConnectionRetry : Error("retry")
                object ApplianceConnectionWifiRetry : Error("retry")
                object ApplianceConnectionInternetRetry : Error("retry")
                object ApplianceConnectionIotRetry : Error("retry")
                object ApplianceConnectionThreeTimesRetry : Error("retry")
            }
        }

        sealed class HelpLink(action: String) : ButtonTouchedInside(action) {
            object CheckConnectivity : HelpLink("why_share_location")
            object HotspotActivation : HelpLink("need_help")
            object SelectWifiList : HelpLink("dont_find_wifi")
            object Unknown : HelpLink("unknown")

            /**
             * The first three share cant_connect_my_product, so, as with the retry buttons, only
             * the object itself distinguishes them.
             */
            sealed class Error(action: String) : HelpLink(action) {
                object HotspotConnection : Error("cant_connect_my_product")
                object ApplianceConnectionWifi : Error("cant_connect_my_product")
                object ApplianceConnectionInternet : Error("cant_connect_my_product")
                object ApplianceConnectionThreeTimes : Error("after_sales_service")
            }
        }
    }

    /**
     * The fallback event has the lowercase type unknown and an empty params map.
     */
    object Unknown : PairingIotCustomEvent("unknown", mapOf())
}
