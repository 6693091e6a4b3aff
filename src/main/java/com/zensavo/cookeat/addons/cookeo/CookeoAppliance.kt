/*
 * Extends the addon appliance with a Cookeo cooking state plus readiness and manual-mode flags.
 */
package com.zensavo.cookeat.addons.cookeo

import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance

interface CookeoAppliance : AddonAppliance {
    var cookingState: CookingState?

    val isReady: Boolean

    val isInManualMode: Boolean

    enum class CookingState {
        UNKNOWN,
        IDLE,
        BROWNING,
        COOKING
    }
}
