/*
 * One operation parameter, given as an optional value string and an optional type.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotOperationParameter(val value: String?, val type: String?)
