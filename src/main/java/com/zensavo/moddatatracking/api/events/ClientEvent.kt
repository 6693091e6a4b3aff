/*
 * Contract for tracked events: a type name plus optional named parameter values.
 */
package com.zensavo.moddatatracking.api.events

interface ClientEvent {
    val type: String
    val paramValues: Map<String, Any>?
}
