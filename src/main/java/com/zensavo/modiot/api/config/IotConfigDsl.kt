/*
 * Runs a configuration block and returns the validated IotEnvironment.
 */
package com.zensavo.modiot.api.config

@IotDsl
fun environment(block: EnvironmentBuilder.() -> Unit): IotEnvironment = EnvironmentBuilder().apply(block).build()
