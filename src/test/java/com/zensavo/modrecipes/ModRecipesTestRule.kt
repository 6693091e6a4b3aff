/*
 * Sets up the recipes module before each test and tears it down after. before() starts
 * BackendServer on a free port, then initialises Realm, Koin and the core services. It loads the
 * app's definitions with the integration module, enables the stub features and fixes a French
 * locale. Only then does it publish the locale, environment and network packets on the bus: the
 * environment packet carries the server's URL, and the network packet carries an OkHttpClient
 * whose interceptor logs every request. after() empties the module's stores while Koin can still
 * resolve them, then stops Koin, clears Hawk and stops the server.
 */
package com.zensavo.modrecipes

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modcore.service.feature.initFeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.integration.di.recipesIntegrationModule
import com.zensavo.modrecipes.integration.feature.MarketingFoodStubFeature
import com.zensavo.modrecipes.integration.feature.NotebookStubFeature
import com.zensavo.modrecipes.integration.feature.RecipesStubRepositoryFeature
import com.zensavo.modrecipes.integration.feature.RecommendationStubFeature
import com.zensavo.modrxcache.integration.data.initModRxCache
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.realm.Realm
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * The recipes module as initModRecipes joins it (Koin, core services, rx cache, feature flags,
 * recipesIntegrationModule and the stub features), with the definitions the app gives it (bus,
 * event collector, the selected Cookeo), against the back-end replacement on 127.0.0.1, reached
 * through the packets the app publishes (locale, DCP environment, HTTP client).
 */
class ModRecipesTestRule : ExternalResource() {

    val context: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The bus the module listens on, standing in for the app's. The packets published at the end
     * of before() go through it.
     */
    val bus = AutoBus(false)
    /**
     * Points at the companion's list, which outlives every rule instance. Reading it through this
     * property keeps tests unaware of that.
     */
    val events: MutableList<GSEvent> get() = sharedEvents
    /**
     * Each request as "METHOD path", for example "GET /common-api/v3/recipes/PRO/101/". The
     * interceptor fills it on OkHttp's threads, hence the CopyOnWriteArrayList.
     */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    lateinit var server: BackendServer
    /**
     * A fresh appliance per rule, handed to appDefinitions so that GetSelectedApplianceUseCase
     * returns it.
     */
    val cookeo = cookeo()

    /**
     * Resolves from the global Koin context. It is inline and reified so T reaches Koin's get, and
     * it works only between before() and the stopKoin in after().
     */
    inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    override fun before() {
        sharedEvents.clear()
        // Port 0 lets the server pick a free port. baseUrl(), used for the environment packet,
        // reflects the chosen port.
        server = BackendServer.start(0)
        Realm.init(context)
        // Koin must be started before loadKoinModules adds definitions to it.
        context.startKoinIfNeeded()
        initCoreServices(context)
        loadKoinModules(listOf(appDefinitions(bus, cookeo)) + recipesIntegrationModule)
        initModRxCache(context = context)
        initFeatureFlagService(context)
        // Adds the four stub features to the flag service created on the line above.
        get<FeatureFlagService>().run {
            addFeature(RecommendationStubFeature())
            addFeature(NotebookStubFeature())
            addFeature(MarketingFoodStubFeature())
            addFeature(RecipesStubRepositoryFeature())
        }
        get<GSLocaleService>().configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
        // The interceptor records the request before proceeding, so a call is logged even when the
        // server is stopped and the call fails.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requests.add(chain.request().method + " " + chain.request().url.encodedPath)
            chain.proceed(chain.request())
        }.build()
        bus.publish(LocalePacket("fr", "FR", "GS_FR", SOURCE))
        // A slash is added to the server's base URL before it goes into the environment packet.
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", SOURCE))
        bus.publish(NetworkPacket(client, SOURCE))
    }

    /** The module's stores outlive a test (as Realm files do), so each test leaves them empty. */
    override fun after() {
        // These calls resolve through Koin, so they must run before stopKoin. Each one completes
        // within await's 15 s or throws.
        await(get<NotebookApi>().deleteAllData())
        await(get<GetRecipeRepository>().invalidateCache())
        await(get<MarketingFoodRepository>().invalidateCache())
        get<SearchHistoryRepository>().deleteAllData()
        stopKoin()
        // Hawk is only wiped and destroyed when something built it during the test.
        if (Hawk.isBuilt()) {
            Hawk.deleteAll()
            Hawk.destroy()
        }
        server.stop()
    }

    /**
     * The 15 s timeout makes a stream that never emits throw a TimeoutException instead of
     * blocking the test forever.
     */
    fun <T : Any> await(single: Single<T>): T = single.timeout(15, TimeUnit.SECONDS).blockingGet()

    /**
     * A Maybe that completes empty returns null.
     */
    fun <T : Any> await(maybe: Maybe<T>): T? = maybe.timeout(15, TimeUnit.SECONDS).blockingGet()

    /**
     * Waits for completion, or rethrows the error or the timeout.
     */
    fun await(completable: Completable) = completable.timeout(15, TimeUnit.SECONDS).blockingAwait()

    companion object {
        private const val SOURCE = "test"

        /** What the tests' app collects. The app's objects (AnalyticsUtils) keep the first collector they get, so every test shares one. */
        val sharedEvents: MutableList<GSEvent> = CopyOnWriteArrayList()
        // The one collector handed to every test's Koin. Events are appended to sharedEvents, and
        // page loads are dropped.
        val sharedCollector = object : GSEventCollector() {
            override fun collectEvent(event: GSEvent) {
                sharedEvents.add(event)
            }

            override fun collectPageLoad(page: GSPageLoadEvent) {}
        }

        /** The user's Cookeo, selected in the app. */
        fun cookeo() = Appliance().apply {
            id = "APPLIANCE_15"
            groupId = "APPLIANCE_GROUP_15"
            domain = "PRO_COO"
            connectionType = ConnectionType.BLE
        }

        /** What the app gives the module: its bus, its event collector, the selected [appliance]. */
        fun appDefinitions(bus: IAutoBus<BusPacket>, appliance: Appliance) = module {
            single { bus }
            single { sharedCollector }
            single<GetSelectedApplianceUseCase> {
                object : GetSelectedApplianceUseCase {
                    override fun invoke() = setOf(appliance)
                }
            }
        }
    }
}
