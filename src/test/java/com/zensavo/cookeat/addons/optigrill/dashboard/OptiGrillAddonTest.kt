package com.zensavo.cookeat.addons.optigrill.dashboard

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.addons.AddonFactory
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry
import com.zensavo.cookeat.addons.actifry.ble.parsers.ActifryFrameParser
import com.zensavo.cookeat.addons.actifry.dashboard.ActifryAddon
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill
import com.zensavo.cookeat.addons.optigrill.ble.parsers.OptiGrillFrameParser
import com.zensavo.cookeat.appliance.AppliancePrefHelper
import com.zensavo.cookeat.module.GSModulesHelper
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.notifications.ManualTimerNotificationInterface
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.modble.GSBleConstants
import com.zensavo.modble.beans.GSBleAppliance
import com.zensavo.modble.managers.GSBleManager
import com.zensavo.modble.managers.GSBleModuleConfig
import com.zensavo.modble.services.GSBleService
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.RecipesTimerManager
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.eventbus.RecipeEvent
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import com.zensavo.modtimer.GSTimerManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The grill and the fryer as the app's start makes their add-ons (InitHelper.createOrReplaceAddon),
 * followed over BLE: the test plays the app's BLE service, which reports the appliance ready and
 * hands on its frames. The app's own Koin start does not run under Robolectric yet, so the add-ons'
 * lookups get their definitions here; those the add-ons only hold are left empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptiGrillAddonTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val addonManager = AddonManager()
    private val events = mutableListOf<GSEvent>()

    @Before
    fun setUp() {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        startKoin {
            modules(module {
                single { addonManager }
                single { RecipesTimerManager(app) }
                single { unsafe.allocateInstance(GSModulesHelper::class.java) as GSModulesHelper }
                single { unsafe.allocateInstance(RecipesApi::class.java) as RecipesApi }
                single { unsafe.allocateInstance(FeatureFlagService::class.java) as FeatureFlagService }
                single {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GSBrandService::class.java)) { _, _, _ -> null } as GSBrandService
                }
                single<GetSelectedApplianceUseCase> {
                    object : GetSelectedApplianceUseCase {
                        override fun invoke(): Set<Appliance> = emptySet()
                    }
                }
                single<GSEventCollector> {
                    object : GSEventCollector() {
                        override fun collectEvent(event: GSEvent) { events.add(event) }
                        override fun collectPageLoad(page: GSPageLoadEvent) = Unit
                    }
                }
            })
        }
        GSTimerManager.initialize(app)
        DashboardManager.init(app, app)
        NavigationManager.init(app.getString(R.string.app_scheme), app.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(RecipeNavigationDictionary(app))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(app))
        NotificationChannelsUtils.createNotificationChannels(app)
        AppliancePrefHelper.init(app)
        GSBleManager.initialize(GSBleModuleConfig.Builder(app, GSBleService::class.java).build())
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun tearDown() {
        OptiGrillAddon.setFrameParser(null)
        ActifryAddon.setFrameParser(null)
        GSTimerManager.getInstance().resetClientsAndTimers()
        stopKoin()
    }

    /** As the app's start makes the add-on of an owned appliance. */
    private fun ownedAddon(domain: AddonFactory.AddonDomain, applianceId: String, groupId: String): AbsAddon {
        OptiGrillAddon.setFrameParser(OptiGrillFrameParser(app, OptiGrill::class.java))
        ActifryAddon.setFrameParser(ActifryFrameParser(app, Actifry::class.java))
        val addon = AddonFactory.createStartupAddon(app, domain,
                AddonApplianceInfo("My appliance", domain.domain, applianceId, groupId, ConnectionType.BLE), addonManager)
        addon.recipeHolder.setTimerNotificationInterface(ManualTimerNotificationInterface(app, addonManager, addon.id))
        addonManager.registerAddon(addon)
        addonManager.addStartupAddon(addon)
        return addon
    }

    /** The add-on's appliance, paired and connected: the BLE service sets it ready and reports it. */
    private fun <T : GSBleAppliance> connected(addon: AbsAddon): T {
        val holder = addon.connectionHolder as AbsBleConnectionHolder<T>
        AppliancePrefHelper.setBleApplianceAlreadyPaired(addon.domain, true)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        holder.connect(true)
        holder.bleAppliance.bleState = GSBleConstants.STATE.READY
        fromService(holder.bleAppliance) { putExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE_STATE, GSBleConstants.STATE.READY) }
        return holder.bleAppliance
    }

    /** What the BLE service broadcasts of the appliance. */
    private fun fromService(appliance: GSBleAppliance, extras: Intent.() -> Unit) {
        app.sendBroadcast(Intent(GSBleConstants.getActionBleResponse(app)).addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(app.packageName)
                .putExtra(GSBleConstants.PARAM_OUT_BLE_APPLIANCE_ID, appliance.seqNum).apply(extras))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun frame(appliance: GSBleAppliance, hex: String) = fromService(appliance) { putExtra(GSBleConstants.PARAM_OUT_BLE_MSG, hex) }

    /** A grill's state frame: functional state, program, lid, manual level, alarm (s), no baking times. */
    private fun stateFrame(functionalState: Int, manualLevel: Int = 0, alarm: Int = 0) =
            String.format("01%02X0000%02X%04X", functionalState, manualLevel, alarm) + "00".repeat(13)

    /** The frames the app asked the BLE service to write, in order. */
    private fun framesSent(): List<String> =
            generateSequence { shadowOf(app).nextStartedService }.mapNotNull { it.getStringExtra("ibleextraframe") }.toList()

    private inline fun <reified T> sticky(): T = EventBus.getDefault().getStickyEvent(T::class.java)

    @Test
    fun `an owned grill and an owned fryer get their BLE add-ons at start`() {
        val grill = ownedAddon(AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN, "APPLIANCE_1080", "APPLIANCE_GROUP_40")
        assertTrue(grill is OptiGrillAddon && grill.connectionHolder is OptiGrillBleConnectionHolder)
        val fryer = ownedAddon(AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN, "APPLIANCE_1070", "APPLIANCE_GROUP_30")
        assertTrue(fryer is ActifryAddon && fryer.appliance is Actifry)
    }

    @Test
    fun `a connected grill is asked its state and memory, then its preheating and manual baking are followed`() {
        val grill: OptiGrill = connected(ownedAddon(AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN, "APPLIANCE_1080", "APPLIANCE_GROUP_40"))
        assertEquals(listOf("10", "11"), framesSent())

        frame(grill, stateFrame(functionalState = 5))
        assertEquals(RecipeEvent.RecipeState.COOKING, sticky<RecipeEvent>().state)

        // Manual baking at the medium level, 5 minutes left on the grill's alarm.
        frame(grill, stateFrame(functionalState = 11, manualLevel = 2, alarm = 300))
        assertEquals(300_000L, sticky<TimerEvent>().milliseconds)
        assertEquals(OptiGrill.Program.MANUAL_MEDIUM, OptiGrill.Program.fromProgramId(grill.state.manualLevel.manualId))

        frame(grill, stateFrame(functionalState = 4))
        assertEquals(RecipeEvent.RecipeState.INACTIVE, sticky<RecipeEvent>().state)
    }

    @Test
    fun `a program in the grill's memory gives back its cooking preferences, by thirds of the wheel`() {
        val grill: OptiGrill = connected(ownedAddon(AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN, "APPLIANCE_1080", "APPLIANCE_GROUP_40"))
        // Program memory (type 2) with preferences at 20, 58 and 90 % of the wheel, for PROG_BURGER.
        frame(grill, "02020001143A5A" + "PROG_BURGER".toByteArray().joinToString("") { "%02X".format(it) })

        val preferences = CookingPreferencesManager.getInstance().getProgramCookingPreferences("PROG_BURGER")
        assertEquals(listOf(BakingTimesType.T1, BakingTimesType.T2, BakingTimesType.T3), preferences.map { it.type })
        assertEquals(listOf(20, 58, 90), preferences.map { it.percentInPreferencesWheel })
    }

    @Test
    fun `a connected fryer's remaining time and pause are followed`() {
        val fryer: Actifry = connected(ownedAddon(AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN, "APPLIANCE_1070", "APPLIANCE_GROUP_30"))
        assertEquals(listOf("10", "11"), framesSent())

        // Cooking (state 1), not paused, 10 minutes left.
        frame(fryer, "010100025800")
        assertEquals(600_000L, sticky<TimerEvent>().milliseconds)
        assertEquals(RecipeEvent.RecipeState.COOKING, sticky<RecipeEvent>().state)
        assertTrue(fryer.totalRemainingTime == 600 && !fryer.isPauseCooking)
    }
}
