/*
 * Starts the app from its splash and waits for its locale. It then asks the navigation manager for
 * the on-boarding path and checks that the started intent resolves to OnBoardingActivity. That
 * same intent builds the activity, whose appliance label must be formatted with the app's name. By
 * the time the activity is up it must have stored the ONBOARDING_DISPLAYED flag, and its next
 * button must finish it with REQUEST_ON_BOARDING_OK.
 */
package com.zensavo.cookeat.onboarding

import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modnavigation.service.NavigationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class OnBoardingActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `the first on-boarding opened on its path shows the app's domain and closes with its result`() {
        val splash = AppStart.launch()
        AppStart.untilLocaleReady()

        NavigationManager.getInstance().goTo(splash, CookeatNavigationDictionary.OnBoardingPath.TAG)
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.common_onboarding_appliance_label, app.getString(R.string.common_app_name)),
                onBoarding.findViewById<TextView>(R.id.tvOnboardingAppliance).text.toString())
        // Read with a default of false, so the check passes only if the flag was stored while the
        // activity came up.
        assertTrue(Hawk.get("ONBOARDING_DISPLAYED", false))
        onBoarding.findViewById<TextView>(R.id.btOnboardingNext).performClick()
        // The result code is read from the shadow because the activity was built directly, with no
        // caller to receive it.
        assertEquals(REQUEST_ON_BOARDING_OK, shadowOf(onBoarding).resultCode)
        assertTrue(onBoarding.isFinishing)
    }
}
