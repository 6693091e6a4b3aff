/*
 * Turns a CompanionAppliance.Selection into what the UI shows for it: a localized program name, an
 * illustration drawable id, and whether the program runs at a set speed. Each function is a
 * stateless lookup with no shared state, so the three can be called in any order from Java or
 * Kotlin. Each when has no else branch and covers every Selection, so adding a Selection value
 * stops compilation until all three mappings handle it.
 */
package com.zensavo.cookeat.addons.companion

import android.content.Context
import com.zensavo.cookeat.R

object CompanionMapper {

    /**
     * Get program name regarding a [CompanionAppliance.Selection]
     *
     * @param context application context
     * @param program @Selection corresponding to a [CompanionAppliance] value.
     * @return program name
     */
    @JvmStatic
    fun getProgramName(context: Context, program: CompanionAppliance.Selection): String {
        // The name is resolved through the given context, so it follows that context's current
        // locale and resources; MIJOTE and SLOW_COOK entries keep separate strings even though
        // they share images.
        return when (program) {
            // UNKNOWN reads no resource and yields no text, so callers get a value without any
            // lookup and must not expect a label for it.
            CompanionAppliance.Selection.UNKNOWN -> ""
            CompanionAppliance.Selection.MANUAL -> context.getString(R.string.companion_program_name_manual)
            CompanionAppliance.Selection.SAUCE -> context.getString(R.string.companion_program_name_sauce)
            CompanionAppliance.Selection.SOUP_P1 -> context.getString(R.string.companion_program_name_soup_p1)
            CompanionAppliance.Selection.SOUP_P2 -> context.getString(R.string.companion_program_name_soup_p2)
            CompanionAppliance.Selection.SLOW_COOK_P1 -> context.getString(R.string.companion_program_name_slow_cook_p1)
            CompanionAppliance.Selection.SLOW_COOK_P2 -> context.getString(R.string.companion_program_name_slow_cook_p2)
            CompanionAppliance.Selection.SLOW_COOK_P3 -> context.getString(R.string.companion_program_name_slow_cook_p3)
            CompanionAppliance.Selection.MIJOTE_P1 -> context.getString(R.string.companion_program_name_mijote_p1)
            CompanionAppliance.Selection.MIJOTE_P2 -> context.getString(R.string.companion_program_name_mijote_p2)
            CompanionAppliance.Selection.MIJOTE_P3 -> context.getString(R.string.companion_program_name_mijote_p3)
            CompanionAppliance.Selection.STEAM_P1 -> context.getString(R.string.companion_program_name_steam_p1)
            CompanionAppliance.Selection.STEAM_P2 -> context.getString(R.string.companion_program_name_steam_p2)
            CompanionAppliance.Selection.PASTRY_P1 -> context.getString(R.string.companion_program_name_pastry_p1)
            CompanionAppliance.Selection.PASTRY_P2 -> context.getString(R.string.companion_program_name_pastry_p2)
            CompanionAppliance.Selection.PASTRY_P3 -> context.getString(R.string.companion_program_name_pastry_p3)
            CompanionAppliance.Selection.DESSERT -> context.getString(R.string.companion_program_name_dessert)
            CompanionAppliance.Selection.TIMER -> context.getString(R.string.companion_program_name_timer)
            CompanionAppliance.Selection.AUTO_CLEAN -> context.getString(R.string.companion_program_name_autoclean)
            CompanionAppliance.Selection.REHEAT -> context.getString(R.string.companion_program_name_reheat)
        }
    }

    /**
     * Get program image ressource Id regarding a [CompanionAppliance.Selection]
     *
     * @param program @Selection corresponding to a [CompanionAppliance] value.
     * @return image resource id
     */
    @JvmStatic
    fun getProgramImage(program: CompanionAppliance.Selection): Int {
        // Returns a raw drawable id rather than a Drawable, leaving loading to the caller; several
        // selections can share one id.
        return when (program) {
            // -1 is not a drawable id, so a caller must test for it before passing the value to an
            // image loader.
            CompanionAppliance.Selection.UNKNOWN -> -1
            CompanionAppliance.Selection.MANUAL -> R.drawable.illus_speed_off_norm
            CompanionAppliance.Selection.SAUCE -> R.drawable.illus_sauce_norm
            CompanionAppliance.Selection.SOUP_P1 -> R.drawable.illus_soup_p_1_norm
            CompanionAppliance.Selection.SOUP_P2 -> R.drawable.illus_soup_p_2_norm
            // SLOW_COOK and MIJOTE of the same level share one stewed illustration; for example,
            // both SLOW_COOK_P2 and MIJOTE_P2 give illus_stewed_p_2_norm.
            CompanionAppliance.Selection.SLOW_COOK_P1, CompanionAppliance.Selection.MIJOTE_P1 -> R.drawable.illus_stewed_p_1_norm
            CompanionAppliance.Selection.SLOW_COOK_P2, CompanionAppliance.Selection.MIJOTE_P2 -> R.drawable.illus_stewed_p_2_norm
            CompanionAppliance.Selection.SLOW_COOK_P3, CompanionAppliance.Selection.MIJOTE_P3 -> R.drawable.illus_stewed_p_3_norm
            CompanionAppliance.Selection.STEAM_P1 -> R.drawable.illus_steamed_p_1_norm
            CompanionAppliance.Selection.STEAM_P2 -> R.drawable.illus_steamed_p_2_norm
            CompanionAppliance.Selection.PASTRY_P1 -> R.drawable.illus_pastry_p_1_norm
            CompanionAppliance.Selection.PASTRY_P2 -> R.drawable.illus_pastry_p_2_norm
            CompanionAppliance.Selection.PASTRY_P3 -> R.drawable.illus_pastry_p_3_norm
            CompanionAppliance.Selection.DESSERT -> R.drawable.illus_dessert_norm
            // TIMER is the only selection mapped to an ic_ icon rather than an illus_
            // illustration.
            CompanionAppliance.Selection.TIMER -> R.drawable.ic_timer
            CompanionAppliance.Selection.AUTO_CLEAN -> R.drawable.illus_clean_norm
            CompanionAppliance.Selection.REHEAT -> R.drawable.illus_heater_norm
        }
    }

    /**
     * Get if the program has a set speed
     *
     * @param program @Selection corresponding to a [CompanionAppliance] value.
     */
    @JvmStatic
    fun isSpeedProgram(program: CompanionAppliance.Selection): Boolean {
        // Listing every value explicitly, with no else, means a new Selection must be classed as
        // speed or not before the code compiles.
        return when (program) {
            // Exactly these five selections report a set speed; for example, SAUCE gives true
            // while SOUP_P1 gives false.
            CompanionAppliance.Selection.MANUAL, CompanionAppliance.Selection.SAUCE, CompanionAppliance.Selection.DESSERT, CompanionAppliance.Selection.REHEAT, CompanionAppliance.Selection.AUTO_CLEAN -> true
            // UNKNOWN and TIMER fall on the false side along with all the numbered P1 to P3
            // programs.
            CompanionAppliance.Selection.UNKNOWN, CompanionAppliance.Selection.SOUP_P1, CompanionAppliance.Selection.SOUP_P2, CompanionAppliance.Selection.SLOW_COOK_P1, CompanionAppliance.Selection.SLOW_COOK_P2, CompanionAppliance.Selection.SLOW_COOK_P3, CompanionAppliance.Selection.MIJOTE_P1, CompanionAppliance.Selection.MIJOTE_P2, CompanionAppliance.Selection.MIJOTE_P3, CompanionAppliance.Selection.STEAM_P1, CompanionAppliance.Selection.STEAM_P2, CompanionAppliance.Selection.PASTRY_P1, CompanionAppliance.Selection.PASTRY_P2, CompanionAppliance.Selection.PASTRY_P3, CompanionAppliance.Selection.TIMER -> false
        }
    }

}
