package com.zensavo.cookeat.myuniverse

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modcore.model.UserAgent
import com.zensavo.modcore.service.feature.initFeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import com.zensavo.moduser.integration.initModUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyUniversePresenterTest {

    private lateinit var bed: ApplianceSelectionTestBed
    private var shownAppliances: List<Appliance>? = null
    private var shownPages: List<MyUniversePages>? = null
    private val states = mutableListOf<LoadingWidget.STATE>()

    private val view = object : MyUniverseContract.View {
        override fun setPresenter(presenter: MyUniverseContract.Presenter) {}
        override fun isActive() = true
        override fun showLoadingMyUniverseState(state: LoadingWidget.STATE) { states.add(state) }
        override fun showMyUniverseNotConnected(ownedAppliances: List<Appliance>, pages: List<MyUniversePages>) {
            shownAppliances = ownedAppliances
            shownPages = pages
        }
        override fun showMyUniverseConnected(ownedAppliances: List<Appliance>, userAlias: String?, myUniversePages: List<MyUniversePages>) {}
        override fun showMyUniverseHeaderImage(url: String) {}
        override fun showMyUniverseDefaultHeaderImage() {}
    }

    private val collector = object : GSEventCollector() {
        override fun collectEvent(event: GSEvent) {}
        override fun collectPageLoad(page: GSPageLoadEvent) {}
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        bed = ApplianceSelectionTestBed(context)
        // What the app's start gives the user module.
        loadKoinModules(module {
            single<GSEventCollector> { collector }
            single { UserAgent("cookeat-test/1.0") }
        })
        initModUser(context)
        initFeatureFlagService(context)
        bed.publishSettings()
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun `a signed-out user's universe shows the appliances chosen, with the notebooks and profile pages`() {
        val api = bed.get<ApplianceSelectionApi>()
        api.selectDefaultUserAppliances().blockingAwait()
        val presenter = MyUniversePresenter(view, bed.get(), bed.get(), RemoteConfigRepository(false, FirebaseRemoteConfig.getInstance()),
            api, collector)

        presenter.start()
        bed.waitUntil { shownPages != null }

        assertEquals(listOf("APPLIANCE_1050"), shownAppliances!!.map { it.id })
        assertEquals(listOf(MyUniversePages.NOTEBOOK, MyUniversePages.PROFILE), shownPages)
        assertEquals(LoadingWidget.STATE.VALID, states.last())
    }
}
