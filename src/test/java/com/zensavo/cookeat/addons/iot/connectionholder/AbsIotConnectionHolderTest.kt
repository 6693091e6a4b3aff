/*
 * Follows a Companion owned by the account over IoT, from sign-in to the end of a recipe. A local
 * IoT platform and a Companion paired before stand at the domain's endpoint. Sign-in makes the
 * Companion add-on connect, and the feed's Wi-Fi icon turns on. A recipe opened by deep link is
 * started and reported back. The appliance's alert opens the dashboard, and its cooking status
 * fills in the program, speed, temperature and time. Its stop ends the recipe for the add-on's
 * domain, which the app's add-on manager checks.
 */
package com.zensavo.cookeat.addons.iot.connectionholder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.amazonaws.mobileconnectors.iot.LocalAppliance
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.companion.CompanionAddon
import com.zensavo.cookeat.addons.companion.CompanionAppliance
import com.zensavo.cookeat.addons.companion.iot.CompanionIotAddonAppliance
import com.zensavo.cookeat.addons.companion.iot.CompanionIotConnectionHolder
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import com.zensavo.moduser.ShadowCrypto
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Conceal's native cipher, which keeps the account's tokens, on the JDK.
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class AbsIotConnectionHolderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a paired Companion of the account is followed over IoT from the start, shown connected, its alert opens its dashboard, and its stop ends the recipe`() {
        // The IoT platform (Cognito identity of eu-west-1, as assets/domain.json names it) and, on
        // the MQTT endpoint of assets/domain.json, the account's Companion, paired before.
        val platform = LocalIotPlatform("127.0.0.1")
        // Paired beforehand under product COMPANION_XL and id A1, the same pair used at sign-in.
        val appliance = LocalAppliance.paired("127.0.0.1", "COMPANION_XL", "A1") { }
        // Signed in, the app owns the account's appliances: the Companion's add-on connects and
        // asks for its shadow, which says the appliance is online.
        val feed = AppStart.signInWithIotProduct(backend, "GS_FR", "APPLIANCE_1060", "COMPANION_XL", "A1")
        val koin = GlobalContext.get().koin
        val state = feed.findViewById<ImageView>(R.id.onAirApplianceState)
        // The icon is checked by the resource its drawable was created from, since the drawable
        // alone does not name it.
        AppStart.untilShown { shadowOf(state.drawable)?.createdFromResId == R.drawable.ic_wifi_on }

        // A Companion recipe sent to the appliance from its detail: the appliance reports it, and
        // its alert on that recipe opens the appliance's dashboard on the screen shown.
        val companion = koin.get<AddonManager>().startUpAddons.single { it is CompanionAddon }
        // The deep link carries variant 106, top recipe 1006 and domain PRO_COM, the Companion's
        // domain.
        val detail = Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW,
                Uri.parse("cookeat://app/ckt_recipe_detail?variantId=106&topRecipeId=1006&EXTRA_DOMAIN=PRO_COM"))).setup().get()
        AppStart.untilShown { detail.findViewById<View>(R.id.fab_start_recipe)?.isShown == true }
        detail.findViewById<View>(R.id.fab_start_recipe).performClick()
        val companionAppliance = companion.appliance as CompanionIotAddonAppliance
        // RECIPE mode comes from the appliance's own report, not from the click.
        AppStart.untilShown { companionAppliance.mode == CookingStatus.Mode.RECIPE }
        // The recipe holder keeps the variant id from the link as the recipe's functional id.
        assertEquals("106", companion.recipeHolder.recipe.functionalId)
        appliance.press("alert Open the lid")
        AppStart.untilShown { DashboardManager.getInstance().isDashboardOpened }
        val dashboard = { AppStart.texts(detail.supportFragmentManager.findFragmentByTag("dashboard")?.view) }
        // The dashboard shows the alert's text, found as part of a longer line.
        AppStart.untilShown { dashboard().any { it.contains("Open the lid") } }
        AppStart.untilShown { dashboard().any { it.endsWith(" connected") } }

        // Cooking: the appliance takes the program, speed, temperature and time of its status.
        val holder = companion.connectionHolder as CompanionIotConnectionHolder
        appliance.press("start 600 PROGRAM_000035 V4 85")
        // The connection holder's time equals the 600 seconds sent in the command.
        AppStart.untilShown { holder.getCompanionTime() == 600L }
        assertEquals(CookingStatus.Status.COOKING, companionAppliance.status)
        // The program from the command reads as DESSERT, like the one the BLE frame test gives.
        assertEquals(CompanionAppliance.Selection.DESSERT, companionAppliance.getProgramSelection())
        assertEquals(CompanionAppliance.CompanionMotorSpeed.V4, companionAppliance.motorSpeed)
        assertEquals(85, companionAppliance.temperature)
        // The value and the unit are shown as separate texts.
        AppStart.untilShown { dashboard().containsAll(listOf("85", "°C")) }

        // Stopped, the appliance runs nothing and reports no status: the recipe ends in the app,
        // which no longer locks the appliance's removal.
        appliance.press("stop")
        // The add-on manager no longer sees a started recipe for the Companion's domain.
        AppStart.untilShown { !koin.get<AddonManager>().hasRecipeStartedForDomain(companion.domain) }
        appliance.stop()
        platform.stop()
    }
}
