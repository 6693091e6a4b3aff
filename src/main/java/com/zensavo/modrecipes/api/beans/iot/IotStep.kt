/*
 * Immutable value pairing a functionalId and stepIndex with an IotStepType.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotStep(val functionalId: String, val stepIndex: Int, val type: IotStepType)
