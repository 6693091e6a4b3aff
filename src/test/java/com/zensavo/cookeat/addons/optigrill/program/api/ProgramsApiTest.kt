/*
 * Checks ProgramsApi's filtered program list for one appliance group, using a local backend server
 * and a Realm cache named programs.realm. Each test starts from the configuration made in setUp.
 * Each one asks for the list through labels(), which blocks until the callback delivers, and
 * compares the labels in order. After each test the server is stopped and the Realm file deleted,
 * so no test sees another test's cache.
 */
package com.zensavo.cookeat.addons.optigrill.program.api

import android.app.Application
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgramsApiTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Started with 0, so the address is read back from baseUrl() rather than fixed.
        server = BackendServer.start(0)
        // Realm has to be initialised with the application before any configuration or instance is
        // built.
        Realm.init(RuntimeEnvironment.getApplication())
        // As the app's start configures it: the back end's URL, the domain and the locale.
        ProgramsApi.initialize(ProgramModuleConfig.ProgramBuilder(server.baseUrl() + "/", "PRO", "GS_GB", "en",
                "LOCAL_API_KEY", "PRO_COOKEAT").build(), "Manual mode")
    }

    @After
    fun tearDown() {
        server.stop()
        // The file is deleted under the same name the test reads the cache from, so a cache
        // written in one test never serves another.
        Realm.deleteRealm(RealmConfiguration.Builder().name("programs.realm").build())
    }

    private fun labels(): List<String> {
        val loaded = CountDownLatch(1)
        var programs: List<Program>? = null
        ProgramsApi.instance.getFilteredProgramsWithManualMode("APPLIANCE_GROUP_40",
                object : ProgramDataSource.GetProgramsCallback<List<Program>> {
                    override fun onProgramsLoaded(list: List<Program>?) {
                        programs = list
                        loaded.countDown()
                    }

                    // An error is ignored. The latch is then never counted down, await gives up
                    // after ten seconds, and programs!! throws, which fails the test.
                    override fun onError(error: ProgramCacheError) = Unit
                })
        loaded.await(10, TimeUnit.SECONDS)
        return programs!!.map { it.label }
    }

    @Test
    fun `the grill's programs follow the manual mode card, and are served from the cache once fetched`() {
        // The back end's own manual program (no cooking preferences) gives way to the app's card.
        assertEquals(listOf("Manual mode", "Burger", "Fish"), labels())

        // The programs are written to the cache in the background.
        val cache = Realm.getInstance(RealmConfiguration.Builder().name("programs.realm").build())
        // Polls every 20 ms for up to five seconds until a RealmPrograms row exists. If none
        // appears, the loop just ends and the offline request below fails the check.
        val end = System.currentTimeMillis() + 5_000
        while (cache.where(RealmPrograms::class.java).findFirst() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        // With the server stopped before the second request, the same three labels can only come
        // from the cache.
        server.stop()
        assertEquals(listOf("Manual mode", "Burger", "Fish"), labels())
    }

    @Test
    fun `without the back end nor a cache, only the manual mode card is offered`() {
        server.stop()

        // Only the card is left: the label passed to initialize in setUp.
        assertEquals(listOf("Manual mode"), labels())
    }

    @Test
    fun `reconfigured to another back end, the programs are asked there`() {
        val moved = BackendServer.start(0)
        // The API is pointed at the new server before the first one is stopped. The cache was
        // deleted after the previous test, so the labels must come from the new address.
        ProgramsApi.instance.resetAndConfigure(ProgramModuleConfig.ProgramBuilder(moved.baseUrl() + "/", "PRO", "GS_GB", "en",
                "LOCAL_API_KEY", "PRO_COOKEAT").build())
        server.stop()
        // Reassigned so that tearDown stops the new server; the first one is already stopped.
        server = moved

        assertEquals(listOf("Manual mode", "Burger", "Fish"), labels())
    }
}
