/*
 * Models a device shadow document as nested classes: state holds a reported section and an
 * optional desired section, and both reuse the Firmware and Localization types. Gson maps each
 * field by its name, except firmwareFiles, which it reads from "files". Firmware's accept and
 * refuse return changed copies and leave the original unchanged.
 */
package com.zensavo.modcore.model.iot

import com.google.gson.annotations.SerializedName

/**
 * Use this shadow model as a starting point for a custom shadow model.
 */
public open class IotGenericShadow(
    public val state: State,
    public val version: Int,
    public val timestamp: Int
) {

    /**
     * desired is nullable, so a shadow with only reported data can still be held.
     */
    public data class State(
        public val reported: Reported,
        public val desired: Desired?
    )

    public data class Reported(
        public val lastDisconnection: Long,
        public val lastConnection: Long,
        public val status: Status,
        public val firmware: Firmware,
        public val nextFirmware: Firmware?,
        public val localization: Localization?
    )

    public data class Desired(
        public val firmware: Firmware?,
        public val nextFirmware: Firmware?,
        public val localization: Localization?
    )

    public data class Status(
        public val busy: Boolean,
        public val connected: Boolean,
        public val updating: Boolean
    )

    /**
     * Every field is nullable, so a firmware entry with only some values can still be held.
     */
    public data class Firmware(
        public val version: String?,
        public val validationAccepted: String?,
        public val updateValidation: Boolean?,
        public val priority: String?,
        @SerializedName("files")
        public val firmwareFiles: List<FirmwareFiles>?
    ) {
        /**
         * Returns a copy with validationAccepted set to "VALIDATED"; every other field carries
         * over from this instance.
         */
        public fun accept(): Firmware {
            return copy(validationAccepted = "VALIDATED")
        }

        /**
         * Same as accept, but the copy is marked "REFUSED".
         */
        public fun refuse(): Firmware {
            return copy(validationAccepted = "REFUSED")
        }
    }

    public data class FirmwareFiles(
        public val type: String,
        public val version: String,
        public val name: String?
    )

    /**
     * worldArea may be left out when built in Kotlin and then defaults to null.
     */
    public data class Localization(
        public val timeZone: String,
        public val worldArea: String? = null
    )
}
