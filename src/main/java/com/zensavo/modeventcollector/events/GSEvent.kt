package com.zensavo.modeventcollector.events

/**
 * Interface which defines a basic event collected by the SDK
 */
interface GSEvent {

    val type: String
    val destination: String
    /**
     * Values are untyped, so consumers must cast them according to the event type.
     */
    val parameters: Map<String, Any>
}
