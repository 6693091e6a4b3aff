/*
 * Holds a named error type together with its integer error code.
 */
package com.zensavo.modpairingiotcore.appliancewificommunication.repository

internal data class ErrorType(val typeName: String, val errorCode : Int)
