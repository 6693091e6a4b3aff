/*
 * Runs the app's start through the on-boarding, signing in on its features step. Inside the
 * on-boarding activity it raises the guest count from 1 to 3 and confirms both the guest-count
 * tile and the excluded-foods tile. After the start returns, it clears the user API's cache and
 * reads the profile again. The guest count and the product are therefore checked as the back end
 * stored them.
 */
package com.zensavo.cookeat.onboarding.v2.profileedition

import android.view.View
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.util.UserPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class OnBoardingV2ProfileEditionFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `signed in on the on-boarding, the chosen Cookeo is owned and the guest count saved is read back`() {
        AppStart.toInspiration(signInOnFeatures = true) { onBoarding ->
            fun count() = onBoarding.findViewById<View>(R.id.vGuestCountTile)?.findViewById<TextView>(R.id.tvGuestCount)?.text?.toString()
            // The picker opens at the account's count (1), then two more guests.
            AppStart.untilShown { count() == "1" }
            AppStart.tap(onBoarding, R.id.btPlus)
            AppStart.untilShown { count() == "2" }
            AppStart.tap(onBoarding, R.id.btPlus)
            AppStart.untilShown { count() == "3" }
            val guests = onBoarding.findViewById<View>(R.id.vGuestCountTile)
            guests.findViewById<View>(R.id.btDone).performClick()
            onBoarding.findViewById<View>(R.id.vExcludedFoodsTile).findViewById<View>(R.id.btDone).performClick()
        }

        val koin = GlobalContext.get().koin
        val userApi = koin.get<UserApi>()
        // Clearing the cache first keeps getProfile from answering with a profile held from before
        // the edits.
        userApi.invalidateCache().blockingAwait()
        val profile = userApi.getProfile().blockingGet()
        assertEquals(3, UserPreferencesHelper.getGuestCountPreference(profile))
        // The Cookeo chosen before signing in is the account's product.
        assertEquals(listOf("APPLIANCE_1050"), profile.household!!.products.map { it.appliance })
    }
}
