/*
 * Immutable key and name pair that serves as an IotStep's type.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotStepType(val key: String, val name: String)
