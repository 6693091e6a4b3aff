package com.zensavo.modapplianceselection.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote
import com.zensavo.modapplianceselection.ui.screens.applianceselection.ApplianceSelectionFragment
import com.zensavo.modapplianceselection.ui.screens.familyselection.FamilySelectionFragment
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.OwnedApplianceFragment
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modapplianceselection.ui.utils.ApplianceSelectionActivityForResultHelper
import com.zensavo.modapplianceselection.ui.utils.ApplianceSelectionActivityForResultHelper.ForResultDataType.ResultSelectionAppliances
import com.zensavo.modnavigation.service.NavigationManager
import io.reactivex.Single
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplianceSelectionActivityTest {

    private lateinit var bed: ApplianceSelectionTestBed

    /** The account holds no product. */
    private val ownedApplianceService = object : OwnedApplianceService {
        override fun getOwnedAppliances(): Single<List<OwnedApplianceRemote>> = Single.just(emptyList())
        override fun isAppliancePaired(productId: String): Single<Boolean> = Single.just(false)
    }

    @Before
    fun setUp() {
        bed = ApplianceSelectionTestBed(RuntimeEnvironment.getApplication(), appModule = module {
            single { NavigationManager.getInstance() }
            single<OwnedApplianceService> { ownedApplianceService }
        })
        bed.publishSettings()
        bed.setUpScreens()
    }

    @After
    fun tearDown() = bed.close()

    private fun Activity.currentFragment() =
        (this as ApplianceSelectionActivity).supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.fragments.first()

    /** Clicks the row of the list that shows the given text. */
    private fun Activity.clickRow(listId: Int, text: String) {
        bed.waitUntil { (findViewById<RecyclerView>(listId)?.adapter?.itemCount ?: 0) > 0 }
        findViewById<RecyclerView>(listId).run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            (0 until childCount).map { getChildAt(it) }.first { row ->
                ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
            }.performClick()
        }
    }

    @Test
    fun `my appliances are chosen by domain, family and appliance and returned on finish`() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/appliance/selection?EXTRA_IS_FIRST_SELECTION=false"))
        val activity = Robolectric.buildActivity(ApplianceSelectionActivity::class.java, intent).setup().get()

        bed.waitUntil { activity.currentFragment() is OwnedApplianceFragment }
        activity.clickRow(R.id.appliancesRecyclerView, "Cake Factory")
        bed.waitUntil { activity.currentFragment() is FamilySelectionFragment }
        activity.clickRow(R.id.familiesRecyclerView, "Cake Factory")
        bed.waitUntil { activity.currentFragment() is ApplianceSelectionFragment }
        activity.clickRow(R.id.appliancesRecyclerView, "Cake Factory")
        // The button drops clicks within a second of the last one, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<AppCompatButton>(R.id.selectApplianceButton).performClick()

        val api = bed.get<ApplianceSelectionApi>()
        bed.waitUntil { activity.currentFragment() is OwnedApplianceFragment && api.getUserAppliances().blockingGet().isNotEmpty() }
        val chosen = api.getUserAppliances().blockingGet().single()
        bed.waitUntil { activity.findViewById<AppCompatButton>(R.id.finishButton).isEnabled }
        activity.findViewById<AppCompatButton>(R.id.finishButton).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = ApplianceSelectionActivityForResultHelper.getResultDataFromIntent(shadowOf(activity).resultIntent)
        assertEquals("APPLIANCE_1040", chosen.applianceId)
        assertEquals(listOf(chosen.applianceId), (result as ResultSelectionAppliances).selectedData.map { it.selectedApplianceId })
    }
}
