package com.zensavo.modiot.internal.entity

/**
 * What a paired appliance publishes on {accountId}/{thingType}; a message without a serial is a
 * failed pairing.
 */
internal data class PairingSuccessResponse(val serial: String?, val thingName: String?, val thingType: String?)
