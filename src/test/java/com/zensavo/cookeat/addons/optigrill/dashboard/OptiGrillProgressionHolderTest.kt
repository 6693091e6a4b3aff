/*
 * Checks how OptiGrillProgressionHolder picks the grill's next cooking preference. Given the
 * elapsed seconds, the preferences and the four section end times, peekNextPreference returns the
 * nearest preference still ahead, whatever the list's order, or null once every one has passed.
 * The holder's dashboard factory throws, so the lookup must work without ever building a
 * dashboard.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard

import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class OptiGrillProgressionHolderTest {

    @Test
    fun `the grill's next doneness is the nearest one ahead, and none once all are passed, which leaves the time to the cooking's end`() {
        val holder = OptiGrillProgressionHolder(1) { error("no dashboard") }
        // Sections of 15 s from the food in; MEDIUM half way through T2 (at 37.5 s), WELL_DONE at the end of T3.
        val times = SectionsTimes(15f, 30f, 45f, 60f)
        val medium = UserCookingPreference("MEDIUM", BakingTimesType.T2, 50)
        val wellDone = UserCookingPreference("WELL_DONE", BakingTimesType.T3, 100)

        // At 20 s both preferences are ahead and MEDIUM is the nearer, though listed second. At 40
        // s only WELL_DONE is left. At 61 s, past the last section's end, nothing is.
        assertSame(medium, holder.peekNextPreference(20f, listOf(wellDone, medium), times))
        assertSame(wellDone, holder.peekNextPreference(40f, listOf(wellDone, medium), times))
        assertNull(holder.peekNextPreference(61f, listOf(wellDone, medium), times))
    }
}
