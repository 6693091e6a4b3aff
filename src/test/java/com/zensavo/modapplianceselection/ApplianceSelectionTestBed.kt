/*
 * Builds, for each Robolectric test, what the module needs from the app: a global Koin context
 * holding one bus and a chosen app module, the module initialised over it, and a local back end.
 * On request it also publishes the settings packets and sets the brand and domains the screens
 * read. Tests create it through the Bed rule, or by hand when they need another app module. They
 * use get, waitUntil and clickRow while it lives and must end with close, so the next bed starts
 * with an empty Koin and empty stores.
 */
package com.zensavo.modapplianceselection

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.modapplianceselection.api.data.remote.applianceRealmConfiguration
import com.zensavo.modapplianceselection.api.data.selectionRealmConfiguration
import com.zensavo.modapplianceselection.api.environment.model.DefaultAppliance
import com.zensavo.modapplianceselection.integration.autobus.ApplianceSelectionPacket
import com.zensavo.modapplianceselection.integration.initModApplianceSelection
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.configuration.ApplianceSelectionUiModuleConfiguration
import com.zensavo.modcore.service.core.brand.GSBrand
import com.zensavo.modcore.service.core.brand.GSBrandConfigurationV2
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.domain.GSDomain
import com.zensavo.modcore.service.core.domain.GSMutableDomainService
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modnavigation.service.NavigationManager
import io.reactivex.Single
import io.realm.Realm
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the app's start does for this module in the tests: Koin with the bus, the module's init,
 * then the packets the app publishes (locale, HTTP client, the back end started on this machine,
 * the selection settings).
 */
class ApplianceSelectionTestBed(
    private val context: Application,
    config: ApplianceSelectionUiModuleConfiguration = ApplianceSelectionUiModuleConfiguration.Builder().build(),
    appModule: Module = module {
        single { NavigationManager.getInstance() }
        // The account holds no product.
        single<OwnedApplianceService> {
            object : OwnedApplianceService {
                override fun getOwnedAppliances(): Single<List<OwnedApplianceRemote>> = Single.just(emptyList())
                override fun isAppliancePaired(productId: String): Single<Boolean> = Single.just(false)
            }
        }
    },
    val server: BackendServer = BackendServer.start(0)
) {
    // The one bus instance, registered in Koin below, so the packets tests publish or listen to
    // are the ones the module sees.
    val bus: IAutoBus<BusPacket> = AutoBus(false)

    init {
        // Koin is global; close must call stopKoin before another bed is built, or this startKoin
        // would fail.
        startKoin {
            androidContext(context)
            modules(listOf(module { single { bus } }, appModule))
        }
        // Runs only after Koin holds the bus and the app module.
        initModApplianceSelection(context, config)
    }

    /** A bed for each test, its settings published (and its [screens] set up): `@get:Rule val rule = ApplianceSelectionTestBed.Bed()`. */
    class Bed(private val screens: Boolean = true) : ExternalResource() {
        lateinit var bed: ApplianceSelectionTestBed

        override fun before() {
            // A new bed per test, so each gets a fresh Koin context and server.
            bed = ApplianceSelectionTestBed(RuntimeEnvironment.getApplication())
            bed.publishSettings()
            if (screens) bed.setUpScreens()
        }

        /**
         * ExternalResource calls after even when the test fails, so close always runs.
         */
        override fun after() = bed.close()
    }

    // Resolves from the global Koin context, so it works only between construction and close.
    inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    // Defaults to the GS_FR market with PRO_COO mapped to APPLIANCE_1050; publishing again with
    // another market is how the watchdog tests change the settings.
    fun publishSettings(
        market: String = "GS_FR",
        defaults: Map<String, DefaultAppliance> = mapOf("PRO_COO" to DefaultAppliance("APPLIANCE_1050"))
    ) {
        bus.publish(LocalePacket("fr", "FR", market, SOURCE))
        bus.publish(NetworkPacket(OkHttpClient(), SOURCE))
        // Points the module at the local server's base URL, with a trailing slash added.
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", SOURCE))
        bus.publish(ApplianceSelectionPacket(false, defaults, false, emptyList(), SOURCE))
    }

    /**
     * The brand, domains and navigation the app sets up before showing a screen of this module.
     */
    fun setUpScreens() {
        get<GSBrandService>().configure(GSBrandConfigurationV2(TestBrand(R.style.GSMoufalTheme)))
        get<GSMutableDomainService>().configure(
            GSDomain("PRO_COO", "Multicooker", 0), GSDomain("PRO_CAK", "Cake maker", 0),
            GSDomain("PRO_COM", "Kitchen robot", 0), GSDomain("PRO_ACT", "Air fryer", 0)
        )
    }

    /**
     * Lets the main looper run until the condition holds (work on the io threads included).
     */
    fun waitUntil(condition: () -> Boolean) {
        // A ten-second wall-clock deadline. After each idle the condition is checked before the
        // deadline is, and check throws IllegalStateException once time is up. The sleep gives
        // background threads time to post their results before the next idle.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(20)
        }
    }

    /**
     * Clicks the row of the list that shows the given text, once the list shows it.
     */
    fun clickRow(activity: Activity, listId: Int, text: String) {
        var row: View? = null
        waitUntil {
            row = activity.findViewById<RecyclerView>(listId)?.run {
                // A RecyclerView creates its row views only during layout, so it is measured and
                // laid out at a fixed 1080 by 1920 to have rows to search.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
                (0 until childCount).map { getChildAt(it) }.firstOrNull { row ->
                    ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
                }
            }
            // row stays null while the list is missing and while no child shows the text;
            // findViewsWithText matches text that contains it, ignoring case.
            row != null
        }
        row!!.performClick()
        // Clicks closer than a second to the last one are dropped by the screens' throttles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    // Stops Koin and deletes both realms and Hawk's data, so no cached catalogue or user appliance
    // carries into the next test. Hawk is touched only when it was built.
    fun close() {
        server.stop()
        stopKoin()
        Realm.deleteRealm(applianceRealmConfiguration)
        Realm.deleteRealm(selectionRealmConfiguration)
        if (Hawk.isBuilt()) {
            Hawk.deleteAll()
            Hawk.destroy()
        }
    }

    // A GSBrand made from a theme alone, with the dialog theme defaulting to the same one. The
    // parcel methods write nothing, so a parcelled copy carries none of these values.
    data class TestBrand(
        override val themeId: Int,
        override val themeIdForDialog: Int = themeId,
        override val label: String = "Brand",
        override val imageResId: Int = 0,
        override val iconResId: Int = 0
    ) : GSBrand {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    companion object {
        /**
         * Source tag set on every packet the bed publishes.
         */
        const val SOURCE = "test"
    }
}
