/*
 * Builds the on-boarding v2 presenter through its real Koin definition against a fake view that
 * records each navigation as one string. It then drives the presenter by publishing action packets
 * on the bus of the appliance selection test bed. setUp first registers an event collector that
 * drops everything and a fixed user agent, then initialises the user, product and configuration
 * modules. Last, it registers the app configuration and the presenter definition. The test
 * compares only the recorded list of steps, so any extra or missing navigation by the presenter
 * changes the list and fails the assert.
 */
package com.zensavo.cookeat.onboarding.v2

import android.app.Application
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.cookeat.R
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.appconfig.AppConfigurationApiImpl
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapperImpl
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepositoryImpl
import com.zensavo.cookeat.appconfig.local.json.LocalConfigurationJsonDataSourceImpl
import com.zensavo.cookeat.appconfig.local.realm.LocalConfigurationRealmDataSourceImpl
import com.zensavo.cookeat.di.OnBoardingV2PresenterDefinition
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save.SaveDislikeFoodsIntoProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save.SaveDislikeFoodsIntoProfileUseCaseImpl
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet
import com.zensavo.cookeat.onboarding.v2.packet.OnBoardingV2Packet.Action
import com.zensavo.cookeat.service.countevent.CountEventDataSource
import com.zensavo.cookeat.service.countevent.CountEventDataSourceImpl
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modconfiguration.integration.initModConfiguration
import com.zensavo.modcore.model.UserAgent
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.moduser.integration.initModUser
import com.zensavo.moduser.integration.initProductRepository
import io.reactivex.SingleObserver
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingV2PresenterTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var bed: ApplianceSelectionTestBed
    /**
     * The only output of the test: each View callback appends one entry in call order, and the
     * assert compares the whole list.
     */
    private val steps = mutableListOf<String>()

    private val view = object : OnBoardingV2Contract.View {
        // The nickname is part of the entry, so WelcomeDone with "Ann" going this way would record
        // "appliances Ann".
        override fun goToApplianceSelection(userNickname: String?) {
            steps.add("appliances $userNickname")
        }

        override fun goToFeatures() {
            steps.add("features")
        }

        override fun goToProfileEdition() {
            steps.add("profile edition")
        }

        // The observer is never called, so a presenter waiting for a sign-in result would not get
        // past this step here.
        override fun goToSignIn(singleObserver: SingleObserver<GoToActivityResult>) {
            steps.add("sign in")
        }

        override fun goToLoading() {
            steps.add("loading")
        }

        override fun goToSplash() {
            steps.add("splash")
        }
    }

    @Before
    fun setUp() {
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        // The test bed owns the bus that publish() sends packets on, and it is closed in tearDown.
        bed = ApplianceSelectionTestBed(context)
        loadKoinModules(module {
            single<GSEventCollector> {
                // Events and page loads are discarded, so the presenter's analytics calls have no
                // effect in the test.
                object : GSEventCollector() {
                    override fun collectEvent(event: GSEvent) {}
                    override fun collectPageLoad(page: GSPageLoadEvent) {}
                }
            }
            single { UserAgent("cookeat-test/1.0") }
        })
        initModUser(context)
        initProductRepository(context)
        initModConfiguration(context)
        loadKoinModules(module {
            // The app configuration is assembled from its real local repository, the remote
            // wrapper and a remote config repository. The get() calls resolve from beans
            // registered by the init calls above when the bean is first requested.
            single<AppConfigurationApi> {
                AppConfigurationApiImpl(context,
                        LocalConfigurationRepositoryImpl(context, LocalConfigurationJsonDataSourceImpl(), LocalConfigurationRealmDataSourceImpl()),
                        DcpRemoteConfigurationWrapperImpl(get()),
                        RemoteConfigRepository(false, FirebaseRemoteConfig.getInstance()),
                        get(), OkHttpClient())
            }
            single<CountEventDataSource> { CountEventDataSourceImpl() }
            factory<SaveDislikeFoodsIntoProfileUseCase> { SaveDislikeFoodsIntoProfileUseCaseImpl(get()) }
            // factory makes a new presenter for each get(), and the parameters are passed on to
            // the app's own definition. This is how the test hands it the view.
            factory<OnBoardingV2Contract.Presenter> { OnBoardingV2PresenterDefinition.invoke(this, it) }
        })
    }

    @After
    fun tearDown() {
        bed.close()
    }

    @Test
    fun `a user with a product skips the appliances, and an appliance found through discovery ends the on-boarding`() {
        // The presenter is fetched only so that it exists and reacts to the packets below; the
        // instance is not kept.
        GlobalContext.get().koin.get<OnBoardingV2Contract.Presenter> { parametersOf(view) }

        // Expected trace: WelcomeDone(true, "Ann") records "features" rather than "appliances
        // Ann", and ApplianceSelectionDone(true) then records "splash".
        publish(Action.WelcomeDone(true, "Ann"))
        publish(Action.ApplianceSelectionDone(true))

        assertEquals(listOf("features", "splash"), steps)
    }

    /**
     * publish idles the main looper after each packet, so the presenter's reaction is recorded
     * before the next action goes out. Without it the steps could still be empty at the assert.
     */
    private fun publish(action: Action) {
        bed.bus.publish(OnBoardingV2Packet(action, "test"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
