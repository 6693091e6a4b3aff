package com.zensavo.cookeat.module

import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.addons.cookeo.CookeoAddon
import com.zensavo.modapplianceselection.api.data.selection.userappliance.datasource.UserApplianceLocalDataSource
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelper
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's start (the manifest's application and launcher) with an appliance the user owns. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class InitHelperTest {

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppStart.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Test
    fun `an owned Cookeo gets its add-on from the start's loading`() {
        val koin = GlobalContext.get().koin
        AppStart.launch()
        // A first start clears the appliance data of any earlier market, language or environment;
        // the appliance the user owns is stored once that is done, where the start reads it (its
        // repository would tell the app's listener of a new appliance instead).
        AppStart.until { koin.get<ApplianceSelectionPrefHelper>().getApplianceCacheMetadata().lang == "fr" }
        koin.get<UserApplianceLocalDataSource>().addUserAppliance(UserAppliance("APPLIANCE_1050")).blockingAwait()

        AppStart.until { koin.get<AddonManager>().startUpAddons.isNotEmpty() }
        val addon = koin.get<AddonManager>().startUpAddons.single()
        assertEquals(CookeoAddon::class.java, addon.javaClass)
        assertEquals("APPLIANCE_1050", addon.applianceId)
    }
}
