/*
 * Maps an appliance to its connection type from pairing classification ids, falling back to the
 * connectable flag when none of them match.
 */
package com.zensavo.cookeat.appliance

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modrecipes.api.beans.ConnectionType

private const val CLASSIFICATION_IOT_SCREENFUL = "AC_PAIRING_IOT_SCREENFULL"

private const val CLASSIFICATION_IOT_SCREENLESS = "AC_PAIRING_IOT_SCREENLESS"

private const val CLASSIFICATION_IOT_ROBART = "AC_PAIRING_IOT_ROBART"

private const val CLASSIFICATION_BLE_SEB = "AC_PAIRING_BLE_SEB"

private const val CLASSIFICATION_BLE_KRELL = "AC_PAIRING_BLE_KRELL"

fun Appliance.getConnectionType(): ConnectionType {
    // The first matching id in list order decides, so an IoT id ahead of a BLE id yields IOT; a
    // null or unmatched list falls through.
    classifications?.forEach {
        when (it.id) {
            CLASSIFICATION_IOT_SCREENFUL, CLASSIFICATION_IOT_SCREENLESS, CLASSIFICATION_IOT_ROBART -> return ConnectionType.IOT
            CLASSIFICATION_BLE_KRELL, CLASSIFICATION_BLE_SEB -> return ConnectionType.BLE
        }
    }

    return if (connectable) {
        ConnectionType.BLE
    } else {
        ConnectionType.NONE
    }
}
