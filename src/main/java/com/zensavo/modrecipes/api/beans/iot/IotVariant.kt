/*
 * Immutable wrapper around one functionalId string, compared by that value.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotVariant(val functionalId: String)
