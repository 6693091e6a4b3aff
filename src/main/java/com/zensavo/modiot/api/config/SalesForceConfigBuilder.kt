/*
 * Validates the SalesForce client id and base URL from a DSL block into an IotSalesForceConfig,
 * throwing IllegalStateException if either is unset.
 */
package com.zensavo.modiot.api.config

@IotDsl
class SalesForceConfigBuilder {
    var clientId: String? = null
    var baseUrl: String? = null

    internal fun build(): IotSalesForceConfig {
        val clientIdNotNull = clientId ?: throw IllegalStateException("SalesForce client Id is not defined!")
        val baseUrlNotNull = baseUrl ?: throw IllegalStateException("SalesForce base URL is not defined!")

        // clientId is passed on as the config's clientName.
        return IotSalesForceConfig(clientName = clientIdNotNull, baseUrl = baseUrlNotNull)
    }
}
