/*
 * Checks the app's first launch from the splash screen. While the cookie consent dialog is shown,
 * the dependency loader is at LOCALE_READY, the locale service reports fr and the brand is
 * configured. Accepting consent then starts the on-boarding activity. The fr-rFR qualifier is what
 * the locale check relies on.
 */
package com.zensavo.cookeat

import android.view.View
import androidx.fragment.app.DialogFragment
import com.zensavo.cookeat.dependencyloader.AbsLoaderService
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Activity
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CookeatApplicationTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `a first start loads the configuration, selects the locale and brand, asks for cookie consent, then runs on-boarding`() {
        val splash = AppStart.launch()
        // The dialog appearing is the point at which the loader state is read, so the asserts
        // check the state the app is in while consent is pending.
        AppStart.until { (splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) != null) }
        assertEquals(AbsLoaderService.LoadState.LOCALE_READY, GlobalContext.get().koin.get<AppDependencyLoader>().currentState)
        assertEquals("fr", GlobalContext.get().koin.get<GSLocaleService>().lang)
        assertTrue(GlobalContext.get().koin.get<GSBrandService>().isConfigured)

        val consent = splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) as DialogFragment
        // The accept button is defined in the legal module, so its id comes from that module's R
        // class.
        consent.requireView().findViewById<View>(com.zensavo.mod_android_legal.R.id.bt_legal_cookie_accept).performClick()
        // The test waits until AppStart.started gives a non-null intent for the splash, rather
        // than assuming that one looper pass is enough.
        AppStart.until { AppStart.started(splash) != null }
        assertEquals(OnBoardingV2Activity::class.java.name, AppStart.started(splash)!!.component!!.className)
    }
}
