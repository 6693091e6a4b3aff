package com.zensavo.modpairingiot.configuration.bean

/**
 * Configuration bean that contains the information of the appliance.
 *
 * @property name name which will be attributed to the appliance once paired.
 * @property thingType type of the appliance
 * @property key which will be used when connecting the appliance to AWS.
 */
data class PairingApplianceConfiguration(
        val name: String,
        val key: String,
        val thingType: String
)
