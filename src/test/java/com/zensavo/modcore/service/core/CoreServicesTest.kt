/*
 * Tests the GSLocaleService that initCoreServices puts in Koin. Each test starts the services
 * afresh. tearDown wipes and destroys Hawk storage when it was built and then stops Koin, so
 * neither stored values nor singletons carry over to the next test.
 */
package com.zensavo.modcore.service.core

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreServicesTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private inline fun <reified T : Any> service(): T = GlobalContext.get().koin.get()

    @Before
    fun setUp() {
        initCoreServices(context)
    }

    @After
    fun tearDown() {
        if (Hawk.isBuilt()) {
            Hawk.deleteAll()
            Hawk.destroy()
        }
        stopKoin()
    }

    @Test
    fun `locale starts from the system and each configuration is told to observers`() {
        val locale = service<GSLocaleService>()
        assertFalse(locale.isConfigured)
        // Before any configure call, the market comes from the system locale, which gives GS_US
        // under the test's default locale.
        assertEquals("GS_US", locale.market)
        val events = locale.observeChanges().test()

        // Two identical configurations are sent, and observers get both, flagged as changed only
        // the first time.
        locale.configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
        locale.configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))

        assertEquals(listOf(true, false), events.values().map { it.changed })
        assertEquals("fr", locale.lang)
        assertTrue(locale.isConfigured)

        // invalidate drops the configuration, and the language falls back to the system one.
        locale.invalidate()
        assertFalse(locale.isConfigured)
        assertEquals("en", locale.lang)
    }

    @Test
    fun `loading the core services twice keeps the first instances`() {
        val locale = service<GSLocaleService>()
        // A second call while Koin is running keeps the existing singleton, which is checked by
        // identity.
        initCoreServices(context)
        assertTrue(locale === service<GSLocaleService>())
    }
}
