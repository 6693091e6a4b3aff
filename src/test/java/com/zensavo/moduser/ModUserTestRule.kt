/*
 * JUnit rule that brings up the user module for one test. before() starts the HTTPS backend and
 * points the JVM trust store at it. It then starts Koin with the shared definitions, runs the
 * module inits, and publishes the bus packets. The order matters: the inits need Koin started, and
 * the network packet needs the OkHttpClient the inits define. after() undoes all of this in
 * reverse, so the next test starts with a clean backend, graph and storage. waitFor and await turn
 * Rx calls into blocking checks by running the main looper.
 */
package com.zensavo.moduser

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.orhanobut.hawk.Hawk
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IotEnvPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.ProfilePacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.backend.BackendServer
import com.zensavo.modcore.model.UserAgent
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.integration.initMeasureRepository
import com.zensavo.moduser.integration.initMemberRepository
import com.zensavo.moduser.integration.initModUser
import com.zensavo.moduser.integration.initProductRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.rules.ExternalResource
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The user module as the app joins it, against the back-end replacement served over HTTPS on
 * 127.0.0.1: Koin with the definitions the app shares (bus, event collector, navigation, user
 * agent), initModUser and the repository inits, then the bus packets the app publishes (locale,
 * DCP environment, account service, HTTP client).
 */
class ModUserTestRule : ExternalResource() {

    /**
     * Read on every access rather than stored, because Robolectric creates a new application per
     * test.
     */
    val context: Application get() = RuntimeEnvironment.getApplication()
    val bus = AutoBus(false)
    /**
     * The event collector adds to this list; a CopyOnWriteArrayList lets a test iterate it while
     * events are still being added without a ConcurrentModificationException.
     */
    val events: MutableList<Any> = CopyOnWriteArrayList()
    lateinit var server: BackendServer
    private lateinit var trustStore: File

    /**
     * Resolves from the global Koin graph, so it works only between before() and after().
     */
    inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    override fun before() {
        // The server writes its trust store into this temporary file, and after() deletes it.
        trustStore = File.createTempFile("backend", ".p12")
        // Port 0 lets the server take any free port; baseUrl() gives the one in use.
        server = BackendServer.startHttps(0, trustStore.toPath())
        // These system properties make the JVM's default SSL setup trust the local server, so
        // clients built later accept its certificate.
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // NavigationManager is set up before Koin starts, because the single below returns its
        // instance.
        NavigationManager.init(context.getString(com.zensavo.moduser.ui.R.string.app_scheme), context.getString(com.zensavo.moduser.ui.R.string.app_host))
        startKoin {
            androidContext(context)
            modules(module {
                single<IAutoBus<BusPacket>> { bus }
                single<GSEventCollector> {
                    object : GSEventCollector() {
                        override fun collectEvent(event: GSEvent) {
                            events.add(event)
                        }

                        override fun collectPageLoad(page: GSPageLoadEvent) {
                            events.add(page)
                        }
                    }
                }
                single { NavigationManager.getInstance() }
                single { UserAgent("cookeat-test/1.0") }
            })
        }
        // The inits run once Koin is started; the OkHttpClient requested below is not among the
        // definitions above, so it must come from them.
        initModUser(context)
        initProductRepository(context)
        initMemberRepository(context)
        initMeasureRepository(context)
        // The trailing slash lets paths such as "core/" be appended directly.
        val base = server.baseUrl() + "/"
        bus.publish(LocalePacket("fr", "FR", "GS_FR", SOURCE))
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", base, "PRO", SOURCE))
        bus.publish(IotEnvPacket(base, SOURCE))
        bus.publish(ProfilePacket(base + "core/", "FR", "fr", "LOCAL_CLIENT_ID", "local", "LOCAL_FR", SOURCE))
        bus.publish(NetworkPacket(get<OkHttpClient>(), SOURCE))
    }

    override fun after() {
        // The cache is emptied while Koin is still up, because UserApi is resolved from it.
        await(get<UserApi>().invalidateCache())
        stopKoin()
        // Hawk is cleared only if it was built, so stored values do not carry over into the next
        // test.
        if (Hawk.isBuilt()) {
            Hawk.deleteAll()
            Hawk.destroy()
        }
        server.stop()
        trustStore.delete()
        // The SSL properties are cleared so that later tests in the JVM do not point at a deleted
        // trust store.
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach { System.clearProperty(it) }
    }

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    fun waitFor(condition: () -> Boolean) {
        // A 15-second limit; check throws "Timed out" when the condition is still false after it.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            // Runs the queued main-thread tasks, then the short sleep gives background work time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    fun <T : Any> await(single: Single<T>): T {
        // test() subscribes at once; the wait then runs the main looper until the observer gets a
        // success or an error.
        val observer = single.test()
        waitFor { observer.isTerminated }
        observer.assertNoErrors()
        // single() fails unless exactly one value was emitted.
        return observer.values().single()
    }

    fun await(completable: Completable) {
        val observer = completable.test()
        waitFor { observer.isTerminated }
        observer.assertNoErrors()
    }

    /** Opens the sign-in page as the web view does and returns where it sends the browser back to. */
    fun signInRedirect(): String {
        val page = await(get<UserApi>().getSignInUrl()).toString()
        // Redirects are not followed, so the Location header of the sign-in response can be read
        // and returned.
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        browser.newCall(Request.Builder().url(page).build()).execute().use { return it.header("Location")!! }
    }

    /** Signs in with the tokens of the sign-in page's redirect. */
    fun signIn() {
        // The redirect carries its tokens in the fragment; replacing '#' with '?' makes them query
        // parameters that the processing call can read.
        await(get<UserApi>().processSuccessSignInUrl(Uri.parse(signInRedirect().replace('#', '?'))))
    }

    companion object {
        const val SOURCE = "test"
    }
}
