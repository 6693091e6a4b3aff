package com.zensavo.modiot.api.config

/**
 * Marks the configuration DSL, so an inner block can't call the builders of an outer one.
 */
@DslMarker
annotation class IotDsl
