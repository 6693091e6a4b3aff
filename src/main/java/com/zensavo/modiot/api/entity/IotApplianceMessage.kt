package com.zensavo.modiot.api.entity

/**
 * A message received on one of an appliance's topics.
 */
data class IotApplianceMessage(val topic: String, val message: String)
