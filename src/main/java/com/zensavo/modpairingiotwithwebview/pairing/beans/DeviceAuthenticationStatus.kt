package com.zensavo.modpairingiotwithwebview.pairing.beans

/**
 * Enum holding the different device authentication status.
 */
enum class DeviceAuthenticationStatus {
    UNKNOWN,
    ACKNOWLEDGED,
    ACKNOWLEDGED_CHANGED,
    COMPLETED,
    FINALIZED;

    companion object {
        /**
         * Method to convert from a String to a specific [DeviceAuthenticationStatus] value.
         * If the String is not associated to an [DeviceAuthenticationStatus] value, [UNKNOWN] is given.
         *
         * @param stringValue String to convert.
         */
        fun fromString(stringValue: String): DeviceAuthenticationStatus {
            // The match is exact and case-sensitive on the enum name, so "completed" or "
            // COMPLETED" becomes UNKNOWN instead of throwing like valueOf would.
            return values().find { it.name == stringValue } ?: UNKNOWN
        }
    }
}
