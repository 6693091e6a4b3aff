/*
 * Exception that carries an error message together with the HTTP status code.
 */
package com.zensavo.modiot.internal.entity

internal data class PairingFailedResponse(val msg: String, val httpStatusCode: Int) : Exception(msg)
