/*
 * Collects a SalesForce and an IoT platform configuration through DSL blocks and combines them
 * into an IotEnvironment. Each section may be configured at most once, and build throws unless
 * both were set, so callers must call salesForce and iotPlatform exactly once each before build.
 */
package com.zensavo.modiot.api.config

@IotDsl
class EnvironmentBuilder {

    private var iotSalesForce: IotSalesForceConfig? = null
    private var iotPlatform: IotPlatformConfig? = null

    @IotDsl
    fun salesForce(block: SalesForceConfigBuilder.() -> Unit) {
        // A second call throws instead of overwriting the first configuration.
        if (iotSalesForce == null)
            iotSalesForce = SalesForceConfigBuilder().apply(block).build()
        else {
            throw IllegalStateException("SalesForce is already configured!")
        }
    }

    @IotDsl
    fun iotPlatform(block: IotPlatformConfigBuilder.() -> Unit) {
        if (iotPlatform == null)
            iotPlatform = IotPlatformConfigBuilder().apply(block).build()
        else {
            throw IllegalStateException("The IoT platform is already configured!")
        }
    }

    internal fun build(): IotEnvironment {
        return IotEnvironment(iotSalesForce
                ?: throw IllegalStateException("SalesForce is not yet configured!"),
                iotPlatform ?: throw IllegalStateException("The IoT platform is not yet configured!"))
    }

}
