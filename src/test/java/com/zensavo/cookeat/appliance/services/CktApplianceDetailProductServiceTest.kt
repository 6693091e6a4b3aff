/*
 * Signs in through the app's start and waits for the first owned appliance to get its product. It
 * then adds a second appliance and nicknames it. Next it opens the first appliance's detail from
 * the user's universe and deletes it through the action button and its confirmation dialog. The
 * deletion is checked in two places. The appliance selection API no longer lists the appliance,
 * and the one left has no product. The user profile's household no longer holds a product with the
 * deleted appliance's product id.
 */
package com.zensavo.cookeat.appliance.services

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.api.user.UserApi
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The appliance detail's edition, as the app's detail product service answers it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class CktApplianceDetailProductServiceTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `one of two owned Cookeos is deleted from its detail, with its product`() {
        val feed = AppStart.toInspiration(signInOnFeatures = true)
        val koin = GlobalContext.get().koin
        val appliances = koin.get<ApplianceSelectionApi>()
        fun owned() = appliances.getFullQualifiedUserAppliances().blockingGet().map { it.userAppliance }
        // Signing in gives exactly one owned appliance, whose product id is filled in
        // asynchronously. The test waits for it before keeping that appliance as the one to
        // delete.
        AppStart.until { owned().singleOrNull()?.productId != null }
        val product = owned().single()
        AppStart.ownCookeo()
        // The nickname tells the second appliance's page apart from the first's when the detail is
        // picked below.
        appliances.updateUserApplianceNickname(owned().single { it.id != product.id }.id, "Second").blockingAwait()

        val universe = AppStart.toMyUniverse(feed)
        // The first Cookeo's page: not the second one's, nor the block's page for a new appliance.
        val detail = AppStart.toApplianceDetail(universe) {
            it.findViewById<TextView>(R.id.tvApplianceNicknameOrName).text.toString() !in
                    listOf("Second", universe.getString(R.string.common_myprofile_appliance_new_one))
        }
        // The button takes its icon once its edition is known; a tap before that is not taken.
        AppStart.untilShown { detail.findViewById<TextView>(R.id.actionButton).compoundDrawables[0] != null }
        AppStart.tap(detail, R.id.actionButton)
        AppStart.untilShown { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls until the deleted appliance is gone from the selection API before reading what is
        // left.
        AppStart.until { owned().none { it.id == product.id } }
        // Only the second appliance remains, and it has no product id.
        assertEquals(listOf(null), owned().map { it.productId })
        val userApi = koin.get<UserApi>()
        // Polls the profile until no household product has the deleted appliance's product id as
        // its functional id. A null household or product list counts as empty.
        AppStart.until { userApi.getProfile().blockingGet().household?.products.orEmpty().none { it.identifier?.functionalId == product.productId } }
    }
}
