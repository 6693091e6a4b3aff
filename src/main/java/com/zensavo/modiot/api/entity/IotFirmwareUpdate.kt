package com.zensavo.modiot.api.entity

import com.zensavo.modcore.model.iot.IotGenericShadow

/**
 * A firmware the appliance reports as its next one, waiting for the user's validation.
 */
data class IotFirmwareUpdate(val current: IotGenericShadow.Firmware, val next: IotGenericShadow.Firmware)
