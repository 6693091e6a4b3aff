/*
 * Holds mutable IoT platform settings assigned inside a DSL block and validates them into an
 * IotPlatformConfig. build requires every field to be non-null, throwing IllegalStateException for
 * the first missing one, and turns the region string into an AWS Regions value.
 */
package com.zensavo.modiot.api.config

import com.amazonaws.regions.Regions

@IotDsl
class IotPlatformConfigBuilder {
    var cognitoPoolId: String? = null
    var region: String? = null
    var mqttEndpoint: String? = null
    var attachPoliciesEndpoint: String? = null
    /**
     * Defaults to v1, so build fails on version only if a caller sets it to null.
     */
    var version: String? = "v1"

    internal fun build(): IotPlatformConfig {
        val cognitoPoolIdNotNull = cognitoPoolId ?: throw IllegalStateException("IoT platform's cognitoPoolId is not defined!")
        val regionNotNull = region ?: throw IllegalStateException("IoT platform's region is not defined!")
        val mqttEndpointNotNull = mqttEndpoint ?: throw IllegalStateException("IoT platform's MQTT endpoint is not defined!")
        val attachPoliciesEndpointNotNull = attachPoliciesEndpoint ?: throw IllegalStateException("IoT platform's AttachPolicies endpoint is not defined!")
        val version = version ?: throw IllegalStateException("IoT platform's endpoint version is not defined")
        // Expects an AWS region name; for example "us-east-1" becomes Regions.US_EAST_1, and an
        // unknown name throws.
        val regions = Regions.fromName(regionNotNull)

        return IotPlatformConfig(cognitoPoolIdNotNull, regions, mqttEndpointNotNull, attachPoliciesEndpointNotNull, version)
    }
}
