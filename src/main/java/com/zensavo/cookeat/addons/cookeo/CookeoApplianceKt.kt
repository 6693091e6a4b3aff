/*
 * Maps a possibly null IoT step type to a Cookeo cooking state by way of its known recipe step
 * type.
 */
@file:JvmName("CookeoApplianceKt")

package com.zensavo.cookeat.addons.cookeo

import com.zensavo.cookeat.addons.cookeo.CookeoAppliance.CookingState
import com.zensavo.modrecipes.api.beans.get.RecipesStepType.KnownType
import com.zensavo.modrecipes.api.beans.iot.IotStepType

fun IotStepType?.toCookingState(): CookingState {
    return if (this == null) {
        CookingState.UNKNOWN
    } else when (KnownType.getTypeFromTechnicalKey(key)) {
        KnownType.PREPARATION,
        KnownType.ADD_INGREDIENT -> CookingState.IDLE
        KnownType.COOKING -> CookingState.COOKING
        else -> CookingState.UNKNOWN
    }
}
