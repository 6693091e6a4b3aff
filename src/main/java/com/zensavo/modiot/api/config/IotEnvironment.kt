/*
 * Pairs the iotSalesForce settings with the iotPlatform settings in one value.
 */
package com.zensavo.modiot.api.config

data class IotEnvironment(val iotSalesForce: IotSalesForceConfig, val iotPlatform: IotPlatformConfig)
