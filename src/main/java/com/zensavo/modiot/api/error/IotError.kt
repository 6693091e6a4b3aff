/*
 * Each subclass fixes its code (1 refused, 2 connection failed, 3 shadow request) and builds its
 * message from the cause's message; a cause with no message gives text ending in null.
 */
package com.zensavo.modiot.api.error

/**
 * An error of the IoT module; code tells its kind, cause holds what went wrong underneath.
 */
abstract class IotError(val code: Int, message: String, cause: Throwable?) : Exception(message, cause)

class IotConnectionRefused(cause: Throwable) : IotError(1, "Connection to the IoT platform refused: ${cause.message}", cause)

class IotConnectionError(cause: Throwable) : IotError(2, "Connection to the IoT platform failed: ${cause.message}", cause)

class IotShadowRequestError(cause: Throwable) : IotError(3, "Shadow request failed: ${cause.message}", cause)
