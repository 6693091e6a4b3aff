package com.zensavo.cookeat.addons.optigrill.dashboard

import com.zensavo.cookeat.AppStart
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The grill, owned in the British market where it is sold, gets its add-on from the app's start (the fryer's is in CookeoAddonTest). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class OptiGrillAddonTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `an owned grill gets its BLE add-on at start`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        val koin = GlobalContext.get().koin
        val appliances = koin.get<ApplianceSelectionApi>()
        appliances.addUserAppliance(UserAppliance("APPLIANCE_1080")).blockingAwait()

        val addons = koin.get<AddonManager>()
        AppStart.until { addons.startUpAddons.any { it is OptiGrillAddon } }
        assertTrue(addons.startUpAddons.single { it is OptiGrillAddon }.connectionHolder is OptiGrillBleConnectionHolder)
    }
}
