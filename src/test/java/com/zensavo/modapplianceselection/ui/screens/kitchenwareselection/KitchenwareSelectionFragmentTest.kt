/*
 * Opens the kitchenware screen of a stored user appliance through a nested deep link, declares the
 * scale and finishes. It then checks that the stored kitchenware holds the scale and also the
 * basket, which was never clicked.
 */
package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatButton
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.ui.ApplianceSelectionActivity
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.utils.KitchenwareSelectionDeepLink
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitchenwareSelectionFragmentTest {

    @get:Rule
    val rule = ApplianceSelectionTestBed.Bed()
    private val bed get() = rule.bed

    @Test
    fun `the declared kitchenware is kept with the in-pack kitchenware of the appliance`() {
        val api = bed.get<ApplianceSelectionApi>()
        val cookeo = UserAppliance("APPLIANCE_1050")
        api.addUserAppliance(cookeo).blockingAwait()
        // With shouldFinishActivityWhenFinishButtonClicked true, the finish button ends the
        // activity, which the wait on isFinishing relies on.
        val deepLink = KitchenwareSelectionDeepLink.Builder(cookeo.id, shouldFinishActivityWhenFinishButtonClicked = true)
            .build(RuntimeEnvironment.getApplication())
        val uri = Uri.parse("cookeat://app/appliance/selection").buildUpon().appendQueryParameter("EXTRA_DEEP_LINK_URI", deepLink.toString()).build()

        val activity = Robolectric.buildActivity(ApplianceSelectionActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()

        // The row label is French because the bed publishes the fr locale.
        bed.clickRow(activity, R.id.kitchenwareRecyclerView, "Balance connectée")
        activity.findViewById<AppCompatButton>(R.id.buttonFinish).performClick()

        // The result code is read only once the activity is finishing.
        bed.waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Compared as a set; only the scale was clicked, so the basket comes from the appliance
        // itself.
        assertEquals(setOf("KW_SCALE", "KW_BASKET"), api.getUserKitchenwareListByUserApplianceId(cookeo.id).blockingGet().map { it.kitchenwareKey }.toSet())
    }
}
