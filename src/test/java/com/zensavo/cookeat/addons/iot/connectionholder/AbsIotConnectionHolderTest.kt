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
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import com.zensavo.modrecipes.api.eventbus.IotEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import com.zensavo.moduser.ShadowCrypto
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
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
        val appliance = LocalAppliance.paired("127.0.0.1", "COMPANION_XL", "A1") { }
        AppStart.launch()
        val koin = GlobalContext.get().koin
        AppStart.untilLocaleReady()
        // The IoT platform gave the account's product its thing when it was paired.
        OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl() + "/common-api/v2/profiles/me/products?market=GS_FR")
                .post("{\"appliance\":\"APPLIANCE_1060\",\"iot\":{\"thingType\":\"COMPANION_XL\",\"functionalId\":\"A1\"}}"
                        .toRequestBody("application/json".toMediaType())).build()).execute().close()
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()

        // Signed in, the app owns the account's appliances: the Companion's add-on connects and
        // asks for its shadow, which says the appliance is online.
        AppStart.signIn()
        AppStart.untilShown { EventBus.getDefault().getStickyEvent(IotEvent::class.java)?.iotState == IotEvent.IotState.CONNECTED }
        val state = feed.findViewById<ImageView>(R.id.onAirApplianceState)
        AppStart.untilShown { shadowOf(state.drawable)?.createdFromResId == R.drawable.ic_wifi_on }

        // A Companion recipe sent to the appliance from its detail: the appliance reports it, and
        // its alert on that recipe opens the appliance's dashboard on the screen shown.
        val companion = koin.get<AddonManager>().startUpAddons.single { it is CompanionAddon }
        val detail = Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW,
                Uri.parse("cookeat://app/ckt_recipe_detail?variantId=106&topRecipeId=1006&EXTRA_DOMAIN=PRO_COM"))).setup().get()
        AppStart.untilShown { detail.findViewById<View>(R.id.fab_start_recipe)?.isShown == true }
        detail.findViewById<View>(R.id.fab_start_recipe).performClick()
        val companionAppliance = companion.appliance as CompanionIotAddonAppliance
        AppStart.untilShown { companionAppliance.mode == CookingStatus.Mode.RECIPE }
        assertEquals("106", companion.recipeHolder.recipe.functionalId)
        appliance.press("alert Open the lid")
        AppStart.untilShown { DashboardManager.getInstance().isDashboardOpened }
        val dashboard = { AppStart.texts(detail.supportFragmentManager.findFragmentByTag("dashboard")?.view) }
        AppStart.untilShown { dashboard().any { it.contains("Open the lid") } }
        AppStart.untilShown { dashboard().any { it.endsWith(" connected") } }

        // Cooking: the appliance takes the program, speed, temperature and time of its status.
        val holder = companion.connectionHolder as CompanionIotConnectionHolder
        appliance.press("start 600 PROGRAM_000035 V4 85")
        AppStart.untilShown { holder.getCompanionTime() == 600L }
        assertEquals(CookingStatus.Status.COOKING, companionAppliance.status)
        assertEquals(CompanionAppliance.Selection.DESSERT, companionAppliance.getProgramSelection())
        assertEquals(CompanionAppliance.CompanionMotorSpeed.V4, companionAppliance.motorSpeed)
        assertEquals(85, companionAppliance.temperature)
        AppStart.untilShown { dashboard().containsAll(listOf("85", "°C")) }

        // Stopped, the appliance runs nothing and reports no status: the recipe ends in the app,
        // which no longer locks the appliance's removal.
        appliance.press("stop")
        AppStart.untilShown { !koin.get<AddonManager>().hasRecipeStartedForDomain(companion.domain) }
        appliance.stop()
        platform.stop()
    }
}
