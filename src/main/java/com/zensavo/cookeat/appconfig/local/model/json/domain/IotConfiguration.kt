/*
 * Groups four IoT string settings, and each one must be assigned before it is accessed.
 */
package com.zensavo.cookeat.appconfig.local.model.json.domain

class IotConfiguration {
    lateinit var mqttEndpoint: String
    lateinit var cognitoPoolId: String
    lateinit var region: String
    lateinit var attachPoliciesEndpoint: String
}
