package com.zensavo.cookeat.settings

import android.app.Application
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.R
import com.zensavo.cookeat.di.legalModule
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.settings.legal.LegalActivity
import com.zensavo.cookeat.usecase.RefreshDataOnLanguageChangeUseCase
import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.moddatatracking.integration.initModDataTracking
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnavigation.service.NavigationManager
import io.realm.Realm
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private val pages = mutableListOf<GSPageLoadEvent>()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        Realm.init(context)
        // As the app's start joins them: navigation with the app's paths, core services, data
        // tracking, the legal module and its API on the back end.
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(context))
        context.startKoinIfNeeded()
        initCoreServices(context)
        GlobalContext.get().koin.get<GSLocaleService>().configure(GSLocaleConfiguration("fr", "GS_FR", "FR"))
        initModDataTracking(context)
        loadKoinModules(listOf(legalModule, module {
            single<GSEventCollector> {
                object : GSEventCollector() {
                    override fun collectEvent(event: GSEvent) {}
                    override fun collectPageLoad(page: GSPageLoadEvent) {
                        pages.add(page)
                    }
                }
            }
            single<RefreshDataOnLanguageChangeUseCase> {
                object : RefreshDataOnLanguageChangeUseCase {
                    override fun invoke() {}
                }
            }
        }))
        LegalApi.initialize(context, GSModuleConfig.Builder(server.baseUrl() + "/", "PRO", "GS_FR", "fr", "LOCAL_API_KEY")
            .setAPIVersion("v2")
            .setOkHttpClient(OkHttpClient())
            .build())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the terms of use chosen in the settings are shown from the back end`() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        val entry = findText(settings.window.decorView, context.getString(R.string.common_settings_menu_terms_of_use))!!
        entry.performClick()

        val opened = shadowOf(settings).nextStartedActivity
        assertEquals("/legal", opened.data!!.path)
        assertEquals("TERMS_OF_USE", opened.data!!.getQueryParameter(CookeatNavigationDictionary.LegalPath.EXTRA_CONTENT_TYPE))

        val legal = Robolectric.buildActivity(LegalActivity::class.java, opened).setup().get()
        val webView = legal.findViewById<WebView>(R.id.wv_legal_item)
        val end = System.currentTimeMillis() + 15_000
        while (shadowOf(webView).lastLoadData == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(shadowOf(webView).lastLoadData.data.contains("Utiliser l'application vaut acceptation de ces conditions."))
        assertEquals(View.VISIBLE, webView.visibility)
        assertTrue(pages.any { it.elementLabel == "Conditions d'utilisation" })
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
