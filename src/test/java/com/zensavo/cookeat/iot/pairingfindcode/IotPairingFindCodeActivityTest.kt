/*
 * Tests the pairing's find-code help on a bare Application instead of the full app start. setUp
 * initialises NavigationManager with the app's dictionary and builds the appliance selection test
 * bed with fakes. It then points ContentApi at the test bed's server and creates a blank launcher
 * activity. openFindCode adds an appliance and opens the help by its navigation path, as the
 * pairing flow does. tearDown clears the content data and closes the bed.
 */
package com.zensavo.cookeat.iot.pairingfindcode

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.ui.contents.ContentsActivity
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote
import com.zensavo.modnavigation.service.NavigationManager
import io.reactivex.Single
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IotPairingFindCodeActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bed: ApplianceSelectionTestBed
    private lateinit var launcher: AppCompatActivity

    @Before
    fun setUp() {
        // Must come before getInstance and addNavigationDictionary, which use the instance it
        // creates.
        NavigationManager.init(app.getString(R.string.app_scheme), app.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(app))
        bed = ApplianceSelectionTestBed(app, appModule = module {
            // Hands Koin the same NavigationManager that setUp just configured, dictionary
            // included.
            single { NavigationManager.getInstance() }
            single<OwnedApplianceService> {
                object : OwnedApplianceService {
                    /**
                     * The fake reports no owned appliances from the remote source.
                     */
                    override fun getOwnedAppliances(): Single<List<OwnedApplianceRemote>> = Single.just(emptyList())
                    /**
                     * Every appliance reads as not paired.
                     */
                    override fun isAppliancePaired(productId: String): Single<Boolean> = Single.just(false)
                }
            }
            // A Koin single is created only when first requested, so the ContentApi initialised
            // below is the one the screens get.
            single { ContentApi.getInstance() }
        })
        bed.publishSettings()
        bed.setUpScreens()
        // The trailing slash is added to the test bed server's base URL, which serves as the
        // content API's root.
        ContentApi.initialize(app, GSModuleConfig.Builder(bed.server.baseUrl() + "/", "PRO", "GS_FR", "fr", "LOCAL_API_KEY")
                .setOkHttpClient(OkHttpClient())
                .setAPIVersion("v2")
                .build())
        // A blank activity used only as the context for goTo and to collect the intents it starts.
        launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Content data is deleted while the API is still live, before the bed is closed.
        ContentApi.getInstance().deleteData()
        bed.close()
    }

    /** The pairing's "find the code" help, opened from its path as the pairing flow opens it. */
    private fun openFindCode(applianceId: String): IotPairingFindCodeActivity {
        // The appliance is stored before navigation, so the help screen sees it when it starts.
        bed.get<ApplianceSelectionApi>().addUserAppliance(UserAppliance(applianceId)).blockingAwait()
        NavigationManager.getInstance().goTo(launcher, CookeatNavigationDictionary.IotPairingFindCodePath.TAG)
        val intent: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(IotPairingFindCodeActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(IotPairingFindCodeActivity::class.java, intent).setup().get()
    }

    @Test
    fun `without troubleshooting for my appliance the help falls back to the FAQ`() {
        val screen = openFindCode("APPLIANCE_1050")

        // The help screen finishes itself when it falls back; the test waits for that before
        // reading what it started.
        bed.waitUntil { screen.isFinishing }
        val faq: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(ContentsActivity::class.java.name, app.packageManager.resolveActivity(faq, 0)!!.activityInfo.name)
    }
}
