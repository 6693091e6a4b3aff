/*
 * Runs the v3 selection activity, opened on the PRO_CAK domain, through the domain and family
 * lists to a nickname. It checks the result intent and the store for both values of
 * EXTRA_WITH_DATABASE_SAVE. When saving, the result carries the new user appliance's id; when not,
 * it carries the appliance and nothing is stored. A last test checks that the category screen's
 * header holds exactly one non-empty title.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.ApplianceSelectionV3ActivityForResultHelper.ForResultDataType
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3HeaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class ApplianceSelectionV3ActivityTest {

    @get:Rule
    val rule = ApplianceSelectionTestBed.Bed()
    private val bed get() = rule.bed

    /** Picks the cake oven by its domain and family and names it, then returns the activity's result. */
    private fun selectCakeFactory(withDatabaseSave: Boolean): ForResultDataType {
        // Both choices come through the deep link's query: whether to save and which domain to
        // start from.
        val uri = Uri.parse("cookeat://app/appliance/selection/v3?EXTRA_WITH_DATABASE_SAVE=$withDatabaseSave&EXTRA_DOMAIN_KEY=PRO_CAK")
        val activity = Robolectric.buildActivity(ApplianceSelectionV3Activity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()

        // Both steps use the same rvChoices list; clickRow waits until the list shows the new
        // label before clicking.
        bed.clickRow(activity, R.id.rvChoices, "Cake maker") // the domain
        bed.clickRow(activity, R.id.rvChoices, "Cake Oven") // its family, which holds this appliance only

        // The nickname field exists only once the family step has led to the next screen.
        bed.waitUntil { activity.findViewById<AppCompatEditText>(R.id.etApplianceNickname) != null }
        activity.findViewById<AppCompatEditText>(R.id.etApplianceNickname).setText("Birthdays")
        // Another second on the clock before the continue click, so it lands past the one-second
        // click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<AppCompatButton>(R.id.btContinue).performClick()

        bed.waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Callers cast the result to the type their save flag should produce; a wrong type fails
        // the cast.
        return ApplianceSelectionV3ActivityForResultHelper.getResultDataFromIntent(shadowOf(activity).resultIntent)
    }

    @Test
    fun `the chosen appliance is saved with its nickname and its id returned`() {
        val result = selectCakeFactory(withDatabaseSave = true) as ForResultDataType.ResultNewUserAppliances

        val saved = bed.get<ApplianceSelectionApi>().getUserAppliances().blockingGet().single()
        // The returned ids are exactly the one stored user appliance.
        assertEquals(listOf(saved.id), result.selectedUserAppliancesIds)
        assertEquals("APPLIANCE_1040", saved.applianceId)
        assertEquals("Birthdays", saved.nickname)
    }

    @Test
    fun `without saving the chosen appliance is only returned`() {
        val result = selectCakeFactory(withDatabaseSave = false) as ForResultDataType.ResultApplianceSelection

        assertEquals(listOf("APPLIANCE_1040"), result.selectedAppliances.map { it.id })
        // Nothing is stored when saving is off.
        assertEquals(emptyList<Any>(), bed.get<ApplianceSelectionApi>().getUserAppliances().blockingGet())
    }

    @Test
    fun `the category screen header shows its title once`() {
        val uri = Uri.parse("cookeat://app/appliance/selection/v3?EXTRA_WITH_DATABASE_SAVE=false&EXTRA_DOMAIN_KEY=PRO_CAK")
        val activity = Robolectric.buildActivity(ApplianceSelectionV3Activity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()

        // Waits for the header view to be inflated as ApplianceSelectionV3HeaderView.
        bed.waitUntil { activity.findViewById<View>(R.id.vHeader) is ApplianceSelectionV3HeaderView }
        val header = activity.findViewById<ApplianceSelectionV3HeaderView>(R.id.vHeader)
        // Searches each direct child of the header for a title view, so a title repeated in two
        // children would count twice.
        val titleViews = (0 until header.childCount).mapNotNull { header.getChildAt(it).findViewById<AppCompatTextView>(R.id.tvTitle) }

        assertEquals(1, titleViews.size)
        assertNotEquals("", titleViews.single().text.toString())
    }
}
