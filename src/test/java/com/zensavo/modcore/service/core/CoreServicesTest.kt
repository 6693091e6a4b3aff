package com.zensavo.modcore.service.core

import android.app.Application
import android.os.Parcel
import com.orhanobut.hawk.Hawk
import com.zensavo.modcore.service.core.brand.GSBrand
import com.zensavo.modcore.service.core.brand.GSBrandConfiguration
import com.zensavo.modcore.service.core.brand.GSBrandConfigurationV2
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.brand.getThemeOrDialogTheme
import com.zensavo.modcore.service.core.domain.GSDomain
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modcore.service.core.domain.GSMutableDomainService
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
        assertEquals("GS_US", locale.market)
        val events = locale.observeChanges().test()

        locale.configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
        locale.configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))

        assertEquals(listOf(true, false), events.values().map { it.changed })
        assertEquals("fr", locale.lang)
        assertTrue(locale.isConfigured)

        locale.invalidate()
        assertFalse(locale.isConfigured)
        assertEquals("en", locale.lang)
    }

    @Test
    fun `loading the core services twice keeps the first instances`() {
        val locale = service<GSLocaleService>()
        initCoreServices(context)
        assertTrue(locale === service<GSLocaleService>())
    }

    @Test
    fun `domains configured through the mutable service are read back by key`() {
        service<GSMutableDomainService>().configure(GSDomain("cooking", "Cooking", 1))
        val domains = service<GSDomainService>()

        assertEquals("Cooking", domains.getDomainByKey("cooking")?.name)
        assertEquals("Unknown", domains.getDomainByKey("baking")?.key)
    }

    @Test
    fun `a V2 brand is stored whole and its themes follow the device`() {
        val brands = service<GSBrandService>()
        brands.configure(GSBrandConfigurationV2(TestBrand("Brand", 10, 11)))

        assertTrue(brands.isConfigured)
        assertEquals("Brand", brands.brandLabel)
        assertEquals(TestBrand("Brand", 10, 11), brands.brand)
        assertEquals(10, brands.brand!!.getThemeOrDialogTheme(context))

        brands.invalidate()
        assertFalse(brands.isConfigured)
        assertEquals(-1, brands.theme)
    }

    @Test(expected = IllegalAccessException::class)
    fun `a V1 configuration has no V2 brand to read`() {
        val brands = service<GSBrandService>()
        brands.configure(GSBrandConfiguration("Brand", 10, 11))
        brands.brand
    }

    data class TestBrand(
            override val label: String,
            override val themeId: Int,
            override val themeIdForDialog: Int,
            override val imageResId: Int = 0,
            override val iconResId: Int = 0
    ) : GSBrand {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }
}
