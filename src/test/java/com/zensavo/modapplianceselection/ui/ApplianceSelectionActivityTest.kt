/*
 * Drives ApplianceSelectionActivity through a full pick from a deep link: the owned appliances
 * screen, a domain, a family, an appliance, back to the owned screen, then finish. It then checks
 * the saved user appliance against the result intent. Rows are found by the labels the bed
 * configures and the back end serves, and each step waits for the next screen before clicking.
 */
package com.zensavo.modapplianceselection.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.widget.AppCompatButton
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.ui.screens.applianceselection.ApplianceSelectionFragment
import com.zensavo.modapplianceselection.ui.screens.familyselection.FamilySelectionFragment
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.OwnedApplianceFragment
import com.zensavo.modapplianceselection.ui.utils.ApplianceSelectionActivityForResultHelper
import com.zensavo.modapplianceselection.ui.utils.ApplianceSelectionActivityForResultHelper.ForResultDataType.ResultSelectionAppliances
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplianceSelectionActivityTest {

    @get:Rule
    val rule = ApplianceSelectionTestBed.Bed()
    private val bed get() = rule.bed

    /**
     * The shown screen is the first child of the fragment hosted at R.id.fragment. The host must
     * already exist, since !! and first() throw inside waitUntil rather than return false.
     */
    private fun Activity.currentFragment() =
        (this as ApplianceSelectionActivity).supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.fragments.first()

    @Test
    fun `my appliances are chosen by domain, family and appliance and returned on finish`() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/appliance/selection?EXTRA_IS_FIRST_SELECTION=false"))
        // setup() takes the activity through create, start and resume before the test touches it.
        val activity = Robolectric.buildActivity(ApplianceSelectionActivity::class.java, intent).setup().get()

        bed.waitUntil { activity.currentFragment() is OwnedApplianceFragment }
        // Cake maker is one of the domain labels the bed configures in setUpScreens.
        bed.clickRow(activity, R.id.appliancesRecyclerView, "Cake maker")
        bed.waitUntil { activity.currentFragment() is FamilySelectionFragment }
        bed.clickRow(activity, R.id.familiesRecyclerView, "Cake Oven")
        bed.waitUntil { activity.currentFragment() is ApplianceSelectionFragment }
        bed.clickRow(activity, R.id.appliancesRecyclerView, "Cake Oven")
        // The button drops clicks within a second of the last one, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<AppCompatButton>(R.id.selectApplianceButton).performClick()

        val api = bed.get<ApplianceSelectionApi>()
        // Both conditions are needed: the screen switching back and the appliance being stored may
        // happen in either order.
        bed.waitUntil { activity.currentFragment() is OwnedApplianceFragment && api.getUserAppliances().blockingGet().isNotEmpty() }
        val chosen = api.getUserAppliances().blockingGet().single()
        // The button is enabled from its layout on; it is shown, with the content, once the list is loaded.
        val finish = activity.findViewById<AppCompatButton>(R.id.finishButton)
        bed.waitUntil { finish.isShown && finish.isEnabled }
        finish.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = ApplianceSelectionActivityForResultHelper.getResultDataFromIntent(shadowOf(activity).resultIntent)
        assertEquals("APPLIANCE_1040", chosen.applianceId)
        // The cast fails if the activity returned any other result type.
        assertEquals(listOf(chosen.applianceId), (result as ResultSelectionAppliances).selectedData.map { it.selectedApplianceId })
    }
}
