/*
 * A preference is fixed at construction. Its place within its section is worked out on each read
 * from its place on the whole wheel, with the number of preference types, 3, handed to the wheel
 * helper as the section count. Its colour comes from its section unless the caller asks for the
 * disabled look.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans

import android.content.Context
import androidx.core.content.ContextCompat
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.CookingPreferencesType
import com.zensavo.modrecipes.ui.widget.cookingwheel.CookingWheelUtils

/**
 * A doneness the user asked for: its name, the section it falls in and its place on the wheel
 * (0 to 100 over the doneness sections). Open, so that the preference listeners' lists reach Java
 * as List<? extends UserCookingPreference>, as the grill's connection holder takes them.
 */
open class UserCookingPreference(
    val name: String,
    val type: BakingTimesType,
    val percentInPreferencesWheel: Int
) {
    /**
     * Its place within its own section, 0 to 100.
     */
    val percentInItsSection: Int
        get() = CookingWheelUtils.getSectionPercentFromGlobalPercent(
            CookingPreferencesType.values().size,
            percentInPreferencesWheel
        )

    /**
     * The colour of its section on the wheel, or the disabled sections' one.
     */
    fun getColor(context: Context, enabled: Boolean): Int = ContextCompat.getColor(context, when {
        // Checked in order, so disabled overrides any section; a type not listed, that is T0,
        // falls to the T0 colour.
        !enabled -> R.color.cooking_wheel_section_disabled
        type == BakingTimesType.T1 -> R.color.cooking_wheel_section_t1
        type == BakingTimesType.T2 -> R.color.cooking_wheel_section_t2
        type == BakingTimesType.T3 -> R.color.cooking_wheel_section_t3
        else -> R.color.cooking_wheel_section_t0
    })
}
