/*
 * Immutable value holding an error message and an HTTP status code, with data-class equality.
 */
package com.zensavo.modiot.internal.entity

internal data class UnpairingErrorResponse(val message: String, val httpStatusCode: Int)
