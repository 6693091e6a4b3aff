/*
 * Robolectric tests of the over-Wi-Fi entry screens, opened through startFlow. The flow has a
 * hotspot configuration, an environment URL and an appliance data source whose calls never reply.
 * Navigation is limited to three pages: choose name, select Wi-Fi and appliance connection. Tests
 * type into fields with type, click the shared action button and read the current page by class
 * name. They then check the values kept by the pairing scope's PairingApplianceInterface.
 */
package com.zensavo.modpairingiotoverwifi

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiEnvironmentConfiguration
import com.zensavo.modpairingiot.forCompanion
import com.zensavo.modpairingiot.startFlow
import com.zensavo.modpairingiot.configuration.bean.PairingOverWifiHotspotConfiguration
import com.zensavo.modpairingiot.configuration.helper.PairingConfigurationHelper
import com.zensavo.modpairingiot.di.initModPairingIot
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationConnect
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationConnected
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationPair
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationSSID
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource.ApplianceWifiCommunicationResult
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration
import com.zensavo.modpairingiotoverwifi.helper.OverWifiNavigationConfigurationHelper
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The over-Wi-Fi entry screens as the pairing switcher opens them: the appliance's name, then the
 * home network and its password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PairingIotOverWifiActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp from the intent that startFlow returns, so each test gets a fresh activity.
     */
    private lateinit var activity: PairingIotOverWifiActivity

    @Before
    fun setUp() {
        initCoreServices(app)
        initModPairingIot(app)
        // Supplies the page configurations for the three keys registered below.
        val pages = OverWifiNavigationConfigurationHelper()
        // unreachableAppliance is declared further down, but as a property it is initialised when
        // the test instance is built, before setUp runs. forCompanion comes last and is given no
        // tokens, so any token refresh waits forever.
        val intent = startFlow(PairingConfigurationHelper()
                .overWifi(PairingOverWifiHotspotConfiguration("APPLIANCE-AP", "secret"), PairingOverWifiEnvironmentConfiguration("https://127.0.0.1"),
                        unreachableAppliance)
                .navigation(NavigationConfiguration.Builder(R.navigation.nav_graph_over_wifi)
                        .addPage(PageKeys.CHOOSE_NAME.key, pages.getChooseNamePageConfiguration())
                        .addPage(PageKeys.SELECT_WIFI.key, pages.getSelectWifiPageConfiguration())
                        .addPage(PageKeys.APPLIANCE_CONNECTION.key, pages.getApplianceConnectionPageConfiguration())
                        .build())
                .forCompanion().build())
        activity = Robolectric.buildActivity(PairingIotOverWifiActivity::class.java, intent).setup().get()
        idle()
    }

    @After
    fun tearDown() {
        // Only Koin is stopped; this test starts no platform or server.
        stopKoin()
    }

    @Test
    fun applianceIsNamedThenItsHomeNetworkIsTyped() {
        assertEquals("ChooseNameFragment", currentPage()?.javaClass?.simpleName)
        // The hotspot's SSID comes from the hotspot configuration given in setUp.
        assertEquals("APPLIANCE-AP", app.getOrCreateIotPairingScope().get<HotspotInterface>().ssid)
        // The spaces around the name are dropped: the nickname is later checked as "Kitchen".
        type(R.id.applianceNameEdition, " Kitchen ")
        actionButton().performClick()
        idle()

        // With no network scanned yet the list comes first, where the user chooses to type one in.
        assertEquals("SelectWifiListFragment", currentPage()?.javaClass?.simpleName)
        // The manual-entry row is found by its text among the rows the RecyclerView has laid out,
        // since the data source never lists a scanned network.
        val manual = activity.getString(R.string.pairingiot_overwifi_selectwifilist_manual)
        val networks = activity.findViewById<RecyclerView>(R.id.wifiRecyclerView)
        (0 until networks.childCount).map { networks.getChildAt(it) as TextView }.first { it.text == manual }.performClick()
        idle()
        assertEquals("SelectWifiFragment", currentPage()?.javaClass?.simpleName)
        type(R.id.wifiNameEditable, "Home")
        // A network name alone is not enough; the action button stays disabled until the password
        // is typed.
        assertFalse(actionButton().isEnabled)
        type(R.id.password, "homepass")
        actionButton().performClick()
        idle()

        assertEquals("ApplianceConnectionFragment", currentPage()?.javaClass?.simpleName)
        val values = app.getOrCreateIotPairingScope().get<PairingApplianceInterface>()
        // Nickname (trimmed), SSID and password as the screens stored them.
        assertEquals(listOf("Kitchen", "Home", "homepass"), listOf(values.applianceNickname, values.ssidName, values.wifiPassword))
    }

    @Test
    fun blankNameKeepsTheStepDisabled() {
        type(R.id.applianceNameEdition, "Kitchen")
        assertTrue(actionButton().isEnabled)
        // Text made only of spaces disables the button again, so the button follows the trimmed
        // name.
        type(R.id.applianceNameEdition, "   ")
        assertFalse(actionButton().isEnabled)
    }

    private val unreachableAppliance = object : ApplianceWifiCommunicationDataSource {
        // Each call returns a Single that never emits, so any step waiting on the appliance keeps
        // waiting.
        override fun getSsids() = Single.never<ApplianceWifiCommunicationResult<List<CommunicationSSID>>>()
        override fun connect(ssid: String, password: String) = Single.never<ApplianceWifiCommunicationResult<CommunicationConnect>>()
        override fun connected() = Single.never<ApplianceWifiCommunicationResult<CommunicationConnected>>()
        override fun pair(dcpHost: String) = Single.never<ApplianceWifiCommunicationResult<CommunicationPair>>()
    }

    private fun type(id: Int, text: String) {
        // Idling after setText runs any main-looper work the change triggers before the test
        // checks the button.
        activity.findViewById<EditText>(id).setText(text)
        idle()
    }

    /**
     * The action button belongs to the core module's layout, hence the core R.
     */
    private fun actionButton(): View = activity.findViewById(com.zensavo.modpairingiotcore.R.id.actionButton)

    /**
     * The primary navigation fragment of the NavHostFragment in the core fragment container, the
     * same lookup PairingSwitcherTest uses.
     */
    private fun currentPage(): Fragment? =
            (activity.supportFragmentManager.findFragmentById(com.zensavo.modpairingiotcore.R.id.fragment) as NavHostFragment)
                    .childFragmentManager.primaryNavigationFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
