/*
 * Holds the platform's identity pool id, AWS region, MQTT endpoint, REST base URL and API version.
 */
package com.zensavo.modiot.api.config

import com.amazonaws.regions.Regions

data class IotPlatformConfig(
    val cognitoPoolId: String,
    val region: Regions,
    val mqttEndpoint: String,
    val attachPoliciesEndpoint: String,
    val version: String
)
