/*
 * Tests the owned appliances presenter without its screen. The bed's account service returns one
 * product, P-1, for APPLIANCE_1050, and two user appliances of that appliance are stored, one
 * without a product. A fake view records what the presenter shows. The presenter is resolved from
 * Koin with that view, subscribed, and polled until it shows the selected appliances.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance

import android.app.Application
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.AvailableAppliancesAdapter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.SelectedAppliancesAdapter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modnavigation.service.NavigationManager
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OwnedAppliancePresenterTest {

    /**
     * Built by hand rather than through the Bed rule because the app module must hold this test's
     * account service.
     */
    private lateinit var bed: ApplianceSelectionTestBed

    /** The account holds one multicooker, product P-1. */
    private val accountProducts = object : OwnedApplianceService {
        override fun getOwnedAppliances(): Single<List<OwnedApplianceRemote>> =
            Single.just(listOf(OwnedApplianceRemote("APPLIANCE_1050", "P-1", null)))

        override fun isAppliancePaired(productId: String): Single<Boolean> = Single.just(false)
    }

    private val view = object : OwnedApplianceContract.View {
        // Null until the presenter first calls showAppliances, which is what the test waits on.
        var selected: List<SelectedAppliancesAdapter.SelectedAppliancesAdapterData>? = null

        override fun isActive() = true

        // Only the selected list is kept; the domain items are ignored.
        override fun showAppliances(
            selectedAppliances: List<SelectedAppliancesAdapter.SelectedAppliancesAdapterData>,
            domainsItems: List<AvailableAppliancesAdapter.AppliancesDomainAdapterData>
        ) {
            selected = selectedAppliances
        }
    }

    @Before
    fun setUp() {
        // Same bindings as the bed's default app module except for the account service.
        bed = ApplianceSelectionTestBed(RuntimeEnvironment.getApplication(), appModule = module {
            single { NavigationManager.getInstance() }
            single<OwnedApplianceService> { accountProducts }
        })
        bed.publishSettings()
        bed.setUpScreens()
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun `an owned appliance without product takes the account's product of the same appliance`() {
        val api = bed.get<ApplianceSelectionApi>()
        // One user appliance without a product and one already on P-0, both for the appliance the
        // account owns.
        api.addUserAppliances(listOf(UserAppliance("APPLIANCE_1050"), UserAppliance("APPLIANCE_1050", productId = "P-0"))).blockingAwait()
        val presenter = GlobalContext.get().koin.get<OwnedApplianceContract.Presenter> { parametersOf(view) }

        presenter.subscribe()

        bed.waitUntil { view.selected != null }
        // P-0 stays and the appliance with no product takes P-1 from the account, so both appear.
        assertEquals(setOf("P-0", "P-1"), view.selected!!.map { it.appliance.productId }.toSet())
        assertEquals(OwnedApplianceContract.FinishState.ENABLE, presenter.finishState)
    }
}
