package com.zensavo.cookeat.appliance.services

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.profile.appliance.ApplianceBlockUi
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.ui.ApplianceSelectionActivity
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
        AppStart.until { owned().singleOrNull()?.productId != null }
        val product = owned().single()
        AppStart.ownCookeo()
        appliances.updateUserApplianceNickname(owned().single { it.id != product.id }.id, "Second").blockingAwait()

        val universe = AppStart.toMyUniverse(feed)
        val list = AppStart.toProfileBlock(universe, ApplianceBlockUi::class.java)
        // The block shows its pager's current appliance, the user's appliances in no set order: swiped to the first Cookeo's page.
        lateinit var name: TextView
        AppStart.untilShown {
            val pager = list.findViewById<ViewPager2?>(R.id.vpApplianceViewPager)
            name = list.findViewById(R.id.tvApplianceName) ?: return@untilShown false
            val nickname = list.findViewById<TextView>(R.id.tvApplianceNicknameOrName)
            (0 until (pager?.adapter?.itemCount ?: 0)).any {
                pager!!.setCurrentItem(it, false)
                nickname.text.toString() !in listOf("Second", universe.getString(R.string.common_myprofile_appliance_new_one))
            }
        }
        name.performClick()
        val detail = AppStart.next(universe, ApplianceSelectionActivity::class.java)
        // The button takes its icon once its edition is known; a tap before that is not taken.
        AppStart.untilShown { detail.findViewById<TextView>(R.id.actionButton).compoundDrawables[0] != null }
        AppStart.tap(detail, R.id.actionButton)
        AppStart.untilShown { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        AppStart.until { owned().none { it.id == product.id } }
        assertEquals(listOf(null), owned().map { it.productId })
        val userApi = koin.get<UserApi>()
        AppStart.until { userApi.getProfile().blockingGet().household?.products.orEmpty().none { it.identifier?.functionalId == product.productId } }
    }
}
