/*
 * Holds the client name and base URL for iotSalesForce.
 */
package com.zensavo.modiot.api.config

data class IotSalesForceConfig(val clientName: String, val baseUrl: String)
