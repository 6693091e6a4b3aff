/*
 * Opens the settings, taps Authorizations and works through the cookie dialog found by its
 * fragment tag. The customize button reveals one switch per cookie category in
 * ll_legal_cookie_list. The test checks that all of them start checked, as left by the first
 * start, turns the last one off and saves. The saved choice is then checked in LegalApi and in the
 * tracking preferences, and the dialog must close.
 */
package com.zensavo.cookeat.settings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.zensavo.cookeat.AppStart
import com.zensavo.mod_android_legal.R
import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class SettingsActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the settings' authorizations show the cookies accepted at the first start and save the advertising refused`() {
        val settings = AppStart.toSettings()
        AppStart.tap(settings, text = "Authorizations")
        // The wait is for the fragment's view, not just the fragment, because requireView on the
        // next line throws while the view is null.
        AppStart.untilShown { settings.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG)?.view != null }
        val authorizations = (settings.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) as DialogFragment).requireView()

        authorizations.findViewById<View>(R.id.bt_legal_cookie_customize).performClick()
        val cookies = authorizations.findViewById<LinearLayout>(R.id.ll_legal_cookie_list)
        // The cast assumes every child of the list is a SwitchCompat, so any other row type would
        // throw ClassCastException.
        val switches = (0 until cookies.childCount).map { cookies.getChildAt(it) as SwitchCompat }
        assertEquals(listOf("Audience measurement", "Personalised content", "Advertising"), switches.map { it.text.toString() })
        assertTrue(switches.all { it.isChecked })
        // Advertising is last in the order asserted above, so this click unchecks only that
        // switch.
        switches.last().performClick()
        authorizations.findViewById<View>(R.id.bt_legal_cookie_save).performClick()

        assertTrue(LegalApi.getInstance().isSavedCookies)
        assertFalse(LegalApi.getInstance().isCookiesAllowed("advertising"))
        assertTrue(LegalApi.getInstance().isCookiesAllowed("audience"))
        // The refusal reaches DataTrackingPrefHelper too, not only LegalApi.
        assertFalse(GlobalContext.get().koin.get<DataTrackingPrefHelper>().userFlagAdvertising)
        AppStart.untilShown { settings.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) == null }
    }
}
