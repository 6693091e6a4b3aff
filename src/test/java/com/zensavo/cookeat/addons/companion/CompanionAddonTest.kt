package com.zensavo.cookeat.addons.companion

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.addons.AddonFactory
import com.zensavo.cookeat.addons.companion.ble.CompanionBleConnectionHolder
import com.zensavo.cookeat.addons.companion.dashboard.CompanionDashboardContainer
import com.zensavo.cookeat.addons.companion.iot.CompanionIotAddonAppliance
import com.zensavo.cookeat.addons.companion.iot.CompanionIotConnectionHolder
import com.zensavo.cookeat.iot.services.cookingstatus.CookingStatusService
import com.zensavo.cookeat.iot.services.cookingstatus.IotCookingStatusService
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modiot.api.IotManager
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import com.zensavo.modrecipes.api.eventbus.IotEvent
import java.util.concurrent.TimeUnit
import com.zensavo.cookeat.addons.iot.model.ApplianceInfo
import com.zensavo.cookeat.addons.iot.service.DefaultIotPairingService
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.cookeat.appconfig.AppConfigurationApiImpl
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapperImpl
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepositoryImpl
import com.zensavo.cookeat.appconfig.local.json.LocalConfigurationJsonDataSourceImpl
import com.zensavo.cookeat.appconfig.local.realm.LocalConfigurationRealmDataSourceImpl
import com.zensavo.cookeat.brand.Tefal
import com.zensavo.cookeat.di.GsonDefinition
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.cookeat.module.GSModulesHelper
import com.zensavo.cookeat.weighing.manager.WeighingManager
import com.zensavo.modble.managers.GSBleManager
import com.zensavo.modble.managers.GSBleModuleConfig
import com.zensavo.modble.services.GSBleService
import com.zensavo.modcore.service.core.brand.GSBrandConfigurationV2
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modconfiguration.integration.initModConfiguration
import com.zensavo.moddatatracking.integration.initModDataTracking
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.integration.di.recipesCoreModule
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanionAddonTest {

    @get:Rule
    val recipes = RecipesUiTestRule()

    private lateinit var addonManager: AddonManager

    /** An account with no paired IoT appliance. */
    private val iotAppliances = object : IotApplianceService {
        override fun isApplianceMatchingWithProductIdPaired(productId: String) = Single.just(false)
        override fun isApplianceMatchingWithApplianceIdPaired(applianceId: String) = Single.just(false)
        override fun unpairAppliance(productId: String) = Completable.complete()
        override fun getApplianceInfo(applianceId: String) = Single.never<ApplianceInfo>()
        override fun getCookingStatusRequestTopic(applianceId: String) = Single.never<String>()
        override fun getApplianceCategoryName(applianceId: String) = "Companion"
    }

    /** The app's start: its add-on manager, modules helper, weighing, IoT services, BLE stack and dashboard. */
    @Before
    fun start() {
        DashboardManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        loadKoinModules(recipesCoreModule)
        initModConfiguration(recipes.context)
        initModDataTracking(recipes.context)
        addonManager = recipes.get()
        loadKoinModules(module {
            // As the app's init module builds it, over the app's configuration.
            single {
                GSModulesHelper(recipes.context, AppConfigurationApiImpl(recipes.context,
                        LocalConfigurationRepositoryImpl(recipes.context, LocalConfigurationJsonDataSourceImpl(), LocalConfigurationRealmDataSourceImpl()),
                        DcpRemoteConfigurationWrapperImpl(get()), RemoteConfigRepository(false, FirebaseRemoteConfig.getInstance()),
                        recipes.bus, OkHttpClient()), OkHttpClient(), get(), get(), get(), addonManager)
            }
            single { WeighingManager(get()) }
            single<IotApplianceService> { iotAppliances }
            single<IotPairingService> { DefaultIotPairingService(recipes.context, lazy { NavigationManager.getInstance() }) }
        })
        recipes.get<GSBrandService>().configure(GSBrandConfigurationV2(Tefal()))
        recipes.get<RecipesApi>().navigationTagForDashboardShowMeRedirection = RecipeNavigationDictionary.RecipesPath.TAG
        GSBleManager.initialize(GSBleModuleConfig.Builder(recipes.context, GSBleService::class.java).build())
        DashboardManager.init(recipes.context, recipes.context)
    }

    private fun companion(connectionType: ConnectionType) =
            AddonApplianceInfo("Kitchen Robot Connect", "PRO_COM", "APPLIANCE_1060", "APPLIANCE_GROUP_1009", connectionType)

    @Test
    fun `an owned Companion gets its add-on, connected over BLE when it has Bluetooth`() {
        val ble = AddonFactory.createStartupAddon(recipes.context, AddonFactory.AddonDomain.COMPANION_ADDON_DOMAIN,
                companion(ConnectionType.BLE), addonManager)
        val none = AddonFactory.createStartupAddon(recipes.context, AddonFactory.AddonDomain.COMPANION_ADDON_DOMAIN,
                companion(ConnectionType.NONE), addonManager)

        assertTrue(ble is CompanionAddon)
        assertTrue(ble.connectionHolder is CompanionBleConnectionHolder)
        assertTrue(ble.dashboardContainer is CompanionDashboardContainer)
        assertTrue(none.connectionHolder is CompanionNonConnectionHolder)
        assertEquals("Companion", ble.getApplianceCategoryName(recipes.context))
    }

    @Test
    fun `a recipe cooked with a Companion that is not connected times its cooking step on the dashboard`() {
        val recipe = recipes.get<GetRecipeRepository>().getRecipe("106", "APPLIANCE_GROUP_1009").blockingGet()
        val addon = CompanionAddon(recipes.context, companion(ConnectionType.NONE), recipe, iotAppliances,
                recipes.get(), addonManager)
        addonManager.registerAddon(addon)
        addonManager.addStartupAddon(addon)
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
                .also { it.get().setTheme(com.zensavo.modrecipes.ui.R.style.GSMoufalTheme) }.setup().get()
        DashboardManager.getInstance().showDashboard(screen, addon.id)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        addon.recipeHolder.startRecipe(0)
        addon.recipeHolder.stepIndex = 1
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(600L, addon.recipeHolder.timerValue / 1000)
        val page = screen.supportFragmentManager.findFragmentByTag("dashboard")!!.requireView()
        assertEquals("10:00", page.findViewById<TextView>(R.id.tvTimerValue).text.toString())
    }

    @Test
    fun `a Companion followed over IoT takes the program, speed, temperature and time of its cooking status`() {
        val platform = LocalIotPlatform()
        val iot = IotRxManager(IotManager())
        iot.configure(platform.config(recipes.context))
        platform.signIn().let { iot.updateAuthentication(it.accessToken, it.openIdToken, it.accountId) }
        loadKoinModules(module(override = true) {
            single { iot }
            single<CookingStatusService> { IotCookingStatusService() }
            single { GsonDefinition.invoke(this, it) }
        })
        val addon = CompanionAddon(recipes.context, companion(ConnectionType.IOT), null, iotAppliances, recipes.get(), addonManager)
        addonManager.registerAddon(addon)
        // The appliance as the holder has it once connected: its thing and topics.
        val appliance = CompanionIotAddonAppliance(companion(ConnectionType.IOT), listOf("COMPANION_XL-A1/cookingStatus"), "COMPANION_XL-A1")
        val holder = CompanionIotConnectionHolder(addon.id, appliance, iotAppliances, recipes.get())
        iot.connect(appliance).blockingAwait(10, TimeUnit.SECONDS)

        holder.setIotState(IotEvent.IotState.CONNECTED)
        // Published until the holder, subscribing in the background, has heard it.
        val end = System.currentTimeMillis() + 15_000
        while (appliance.duration != 600 && System.currentTimeMillis() < end) {
            platform.publish("COMPANION_XL-A1/cookingStatus", "{\"currentStatus\":\"cooking\",\"mode\":\"recipe\",\"remainingTime\":600," +
                    "\"currentOperation\":{\"program\":{\"key\":\"PROGRAM_000035\",\"name\":\"Dessert\"},\"parameters\":[" +
                    "{\"type\":\"SPEED\",\"value\":\"V4\"},{\"type\":\"TEMPERATURE\",\"value\":\"85\"},{\"type\":\"KEEP_WARM\",\"value\":\"\"}]}}")
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        assertEquals(CookingStatus.Status.COOKING, appliance.status)
        assertEquals(CompanionAppliance.Selection.DESSERT, appliance.getProgramSelection())
        assertEquals(CompanionAppliance.CompanionMotorSpeed.V4, appliance.motorSpeed)
        assertEquals(85, appliance.temperature)
        assertEquals(600L, holder.getCompanionTime())
        holder.setIotState(IotEvent.IotState.UNPAIRED)
        iot.disconnectAll().blockingAwait()
        platform.stop()
    }
}
