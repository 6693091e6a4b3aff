/*
 * Exception that carries only a message string, with no cause attached.
 */
package com.zensavo.modapplianceselection.api.exception

class ElementNotFoundException(message: String) : Exception(message)
