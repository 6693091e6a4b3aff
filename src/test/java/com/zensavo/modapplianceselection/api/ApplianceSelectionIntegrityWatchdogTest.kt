/*
 * Checks how the module reacts when the settings packets are published again. A new market clears
 * the user's appliances and refetches the catalogue, while identical settings leave them alone.
 */
package com.zensavo.modapplianceselection.api

import android.app.Application
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplianceSelectionIntegrityWatchdogTest {

    @get:Rule
    val rule = ApplianceSelectionTestBed.Bed(screens = false)
    private val bed get() = rule.bed
    private val api by lazy { bed.get<ApplianceSelectionApi>() }

    @Test
    fun `a market change wipes my appliances and the cached catalogue`() {
        api.addUserAppliance(UserAppliance("APPLIANCE_1050")).blockingAwait()
        // Fetches and caches the four GS_FR appliances, so there is a catalogue for the market
        // change to drop.
        assertEquals(4, api.getAppliances().blockingGet().size)

        // Only the market changes; the locale, the defaults and the server stay as before.
        bed.publishSettings(market = "GS_GB")

        assertEquals(emptyList<UserAppliance>(), api.getUserAppliances().blockingGet())
        // Refetched for the new market: the appliances published in GS_GB.
        assertEquals(setOf("APPLIANCE_1050", "APPLIANCE_1055", "APPLIANCE_1060", "APPLIANCE_1065", "APPLIANCE_1080"), api.getAppliances().blockingGet().map { it.id }.toSet())
    }

    @Test
    fun `the same settings published again keep my appliances`() {
        val cookeo = UserAppliance("APPLIANCE_1050")
        api.addUserAppliance(cookeo).blockingAwait()

        // Same arguments as the rule used, so nothing in the settings changes.
        bed.publishSettings()

        assertEquals(listOf(cookeo.id), api.getUserAppliances().blockingGet().map { it.id })
    }
}
