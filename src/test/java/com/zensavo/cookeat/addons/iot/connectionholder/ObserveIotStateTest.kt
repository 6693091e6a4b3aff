package com.zensavo.cookeat.addons.iot.connectionholder

import android.app.Application
import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modiot.api.IotManager
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.eventbus.IotEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObserveIotStateTest {

    private lateinit var platform: LocalIotPlatform
    private val manager = IotRxManager(IotManager())
    private val companion = CktIotAddonAppliance(
            AddonApplianceInfo("Companion", "PRO_COM", "APPLIANCE_1060", "APPLIANCE_GROUP_1009", ConnectionType.IOT),
            listOf("COMPANION_XL-A1/cookingStatus", "COMPANION_XL-A1/alert"), "COMPANION_XL-A1")

    @Before
    fun setUp() {
        platform = LocalIotPlatform()
        manager.configure(platform.config(RuntimeEnvironment.getApplication()))
        val tokens = platform.signIn()
        manager.updateAuthentication(tokens.accessToken, tokens.openIdToken, tokens.accountId)
    }

    @After
    fun tearDown() {
        manager.disconnectAll().blockingAwait()
        platform.stop()
    }

    private fun shadow(connected: Boolean) = "{\"state\":{\"reported\":{\"lastDisconnection\":0,\"lastConnection\":0," +
            "\"status\":{\"busy\":false,\"connected\":$connected,\"updating\":false},\"firmware\":{\"version\":\"1\"}}}," +
            "\"version\":1,\"timestamp\":1}"

    @Test
    fun `an IoT appliance followed online is followed as disconnected once its shadow's update says so`() {
        val states = ObserveIotState(manager)(companion).test()
        manager.connect(companion).blockingAwait(10, TimeUnit.SECONDS)
        // Online first, as the app's start sees it (AbsIotConnectionHolderTest).
        platform.publish("\$aws/things/COMPANION_XL-A1/shadow/get/accepted", shadow(connected = true))
        val end = System.currentTimeMillis() + 10_000
        while (states.values().lastOrNull() != IotEvent.IotState.CONNECTED && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        check(states.values().last() == IotEvent.IotState.CONNECTED)

        platform.publish("\$aws/things/COMPANION_XL-A1/shadow/update/documents",
                "{\"current\":${shadow(connected = false)}}")
        while (states.values().last() != IotEvent.IotState.DISCONNECTED && System.currentTimeMillis() < end + 10_000) {
            Thread.sleep(20)
        }
        assertEquals(IotEvent.IotState.DISCONNECTED, states.values().last())
    }
}
