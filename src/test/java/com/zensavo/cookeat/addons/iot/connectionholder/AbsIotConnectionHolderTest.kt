package com.zensavo.cookeat.addons.iot.connectionholder

import android.widget.ImageView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.companion.CompanionAddon
import com.zensavo.cookeat.addons.companion.CompanionAppliance
import com.zensavo.cookeat.addons.companion.iot.CompanionIotAddonAppliance
import com.zensavo.cookeat.addons.companion.iot.CompanionIotConnectionHolder
import com.zensavo.cookeat.inspiration.InspirationActivity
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
    fun `a paired Companion of the account is followed over IoT from the start, shown connected, and its alert opens its dashboard`() {
        // The IoT platform (Cognito identity of eu-west-1, as assets/domain.json names it) and the
        // MQTT endpoint of assets/domain.json, where the test plays the appliance.
        val platform = LocalIotPlatform("127.0.0.1")
        AppStart.launch()
        val koin = GlobalContext.get().koin
        AppStart.untilLocaleReady()
        // The account's Companion, paired before: the IoT platform gave its product a thing.
        OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl() + "/common-api/v2/profiles/me/products?market=GS_FR")
                .post("{\"appliance\":\"APPLIANCE_1060\",\"iot\":{\"thingType\":\"COMPANION_XL\",\"functionalId\":\"A1\"}}"
                        .toRequestBody("application/json".toMediaType())).build()).execute().close()
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()

        // Signed in, the app owns the account's appliances: the Companion's add-on connects and
        // asks for its shadow, which says the appliance is online.
        AppStart.signIn()
        AppStart.untilShown {
            platform.publish("\$aws/things/COMPANION_XL-A1/shadow/get/accepted", "{\"state\":{\"reported\":{\"lastDisconnection\":0," +
                    "\"lastConnection\":0,\"status\":{\"busy\":false,\"connected\":true,\"updating\":false},\"firmware\":{\"version\":\"1\"}}}," +
                    "\"version\":1,\"timestamp\":1}")
            EventBus.getDefault().getStickyEvent(IotEvent::class.java)?.iotState == IotEvent.IotState.CONNECTED
        }
        val state = feed.findViewById<ImageView>(R.id.onAirApplianceState)
        AppStart.untilShown { shadowOf(state.drawable)?.createdFromResId == R.drawable.ic_wifi_on }

        // Connected, it asks for the cooking status: the appliance answers with an alert on the
        // recipe it cooks, which opens the appliance's dashboard on the feed.
        AppStart.untilShown { platform.published.any { it.first == "COMPANION_XL/A1/getCookingStatus" } }
        platform.publish("COMPANION_XL/A1/cookingStatus", "{\"currentStatus\":\"alert\",\"mode\":\"recipe\",\"alertDescr\":\"Open the lid\"," +
                "\"currentRecipe\":{\"functionalId\":\"106\",\"title\":\"Soup\",\"variant\":{\"functionalId\":\"106\"}}}")
        AppStart.untilShown { DashboardManager.getInstance().isDashboardOpened }
        val dashboard = { AppStart.texts(feed.supportFragmentManager.findFragmentByTag("dashboard")?.view) }
        AppStart.untilShown { dashboard().any { it.contains("Open the lid") } }
        assertEquals("106", koin.get<AddonManager>().startUpAddons.single { it is CompanionAddon }.recipeHolder.recipe.functionalId)
        AppStart.untilShown { dashboard().any { it.endsWith(" connected") } }

        // Cooking: the appliance takes the program, speed, temperature and time of its status.
        val companion = koin.get<AddonManager>().startUpAddons.single { it is CompanionAddon }
        val holder = companion.connectionHolder as CompanionIotConnectionHolder
        platform.publish("COMPANION_XL/A1/cookingStatus", "{\"currentStatus\":\"cooking\",\"mode\":\"recipe\",\"remainingTime\":600," +
                "\"currentOperation\":{\"program\":{\"key\":\"PROGRAM_000035\",\"name\":\"Dessert\"},\"parameters\":[" +
                "{\"type\":\"SPEED\",\"value\":\"V4\"},{\"type\":\"TEMPERATURE\",\"value\":\"85\"},{\"type\":\"KEEP_WARM\",\"value\":\"\"}]}}")
        AppStart.untilShown { holder.getCompanionTime() == 600L }
        val appliance = companion.appliance as CompanionIotAddonAppliance
        assertEquals(CookingStatus.Status.COOKING, appliance.status)
        assertEquals(CompanionAppliance.Selection.DESSERT, appliance.getProgramSelection())
        assertEquals(CompanionAppliance.CompanionMotorSpeed.V4, appliance.motorSpeed)
        assertEquals(85, appliance.temperature)
        platform.stop()
    }
}
