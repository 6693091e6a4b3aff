/*
 * Opens the appliance detail screen for a stored user appliance through a nested deep link. It
 * checks that the nickname field shows the saved nickname and that an edit is stored without
 * pressing any button.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatEditText
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.ui.ApplianceSelectionActivity
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.utils.ApplianceDetailDeepLink
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplianceDetailFragmentTest {

    @get:Rule
    val rule = ApplianceSelectionTestBed.Bed()
    private val bed get() = rule.bed

    @Test
    fun `the detail of my appliance shows its nickname and saves a new one`() {
        val api = bed.get<ApplianceSelectionApi>()
        val cookeo = UserAppliance("APPLIANCE_1050", nickname = "Kitchen")
        api.addUserAppliance(cookeo).blockingAwait()
        // The detail link names both the appliance and the user appliance; it is passed as a query
        // parameter of the selection URI, which appendQueryParameter encodes.
        val deepLink = ApplianceDetailDeepLink.Builder("APPLIANCE_1050", cookeo.id).build(RuntimeEnvironment.getApplication())
        val uri = Uri.parse("cookeat://app/appliance/selection").buildUpon().appendQueryParameter("EXTRA_DEEP_LINK_URI", deepLink.toString()).build()

        val activity = Robolectric.buildActivity(ApplianceSelectionActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()

        // Safe calls keep the condition false until the field is inflated and filled.
        bed.waitUntil { activity.findViewById<AppCompatEditText>(R.id.productNameEdition)?.text?.toString() == "Kitchen" }
        activity.findViewById<AppCompatEditText>(R.id.productNameEdition).setText("Weekdays")
        // Polls the store until the text change has been saved.
        bed.waitUntil { api.getUserApplianceById(cookeo.id).blockingGet().nickname == "Weekdays" }
    }
}
