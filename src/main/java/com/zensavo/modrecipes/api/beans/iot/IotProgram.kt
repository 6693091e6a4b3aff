/*
 * Identifies a program by a non-null key and a non-null name.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotProgram(val key: String, val name: String)
