/*
 * Starts the app from its launcher intent under an es-rES configuration and follows the
 * unsupported-country path. The splash shows a dialog tagged LanguageCountryNotSupportedDialog,
 * whose negative button starts the language selection for a result. The test pauses the splash
 * while it builds the selection from that intent, picks the German region, and resumes the splash
 * once the selection finishes. It then checks that the locale service and the splash's
 * configuration carry the choice, and that the cookie dialog of the next start step appears.
 */
package com.zensavo.cookeat.splashscreen

import android.app.Activity
import android.content.DialogInterface
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zensavo.cookeat.AppStart
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modlanguageselector.ui.R
import com.zensavo.modlanguageselector.ui.selection.LanguageSelectionActivity
import com.zensavo.modlanguageselector.ui.selection.beans.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "es-rES")
class SplashScreenPresenterTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `a country no market serves lets the user choose the country and language, which the start then applies`() {
        val splashController = Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        // setIsTaskRoot is set on the shadow before setup, so the splash already counts as the
        // task root during onCreate.
        shadowOf(splashController.get()).setIsTaskRoot(true)
        val splash = splashController.setup().get()
        AppStart.until { splash.supportFragmentManager.findFragmentByTag("LanguageCountryNotSupportedDialog") != null }
        val question = splash.supportFragmentManager.findFragmentByTag("LanguageCountryNotSupportedDialog") as DialogFragment
        (question.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.until { AppStart.started(splash) != null }
        val selectionIntent = shadowOf(splash).nextStartedActivityForResult
        assertEquals(LanguageSelectionActivity::class.java.name, app.packageManager.resolveActivity(selectionIntent.intent, 0)!!.activityInfo.name)
        // Pausing mirrors the splash going behind the selection activity, and the resume below
        // brings it back as when the user returns.
        splashController.pause()

        val selection = Robolectric.buildActivity(LanguageSelectionActivity::class.java, selectionIntent.intent).setup().get()
        val list: ListView = selection.findViewById(R.id.modlang_selection_activity_listview)
        AppStart.until { list.adapter != null && list.adapter.count > 0 }
        val regions = (0 until list.adapter.count).map { list.adapter.getItem(it) as Region }
        // GS_GB appears twice, so the region is matched by the whole Region below, not by market
        // alone.
        assertEquals(listOf("GS_FR", "GS_GB", "GS_GB", "GS_DE"), regions.map { it.market })
        // Region("GS_DE", "DE", "de") sits at index 3 of the list asserted above, and that is the
        // row clicked.
        val position = regions.indexOf(Region("GS_DE", "DE", "de"))
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        AppStart.until { selection.isFinishing }
        splashController.resume()

        // Waiting for the cookie dialog lets the start move past the language step before the
        // locale checks run.
        AppStart.until { splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) != null }
        val localeService = GlobalContext.get().koin.get<GSLocaleService>()
        assertEquals("GS_DE", localeService.market)
        assertEquals("de", localeService.lang)
        // locales[0] is the primary locale of the splash's base context, expected to be de-DE
        // after the choice.
        assertEquals(Locale("de", "DE"), splash.baseContext.resources.configuration.locales[0])
        assertEquals(Activity.RESULT_OK, shadowOf(selection).resultCode)
        // The selection finishes with RESULT_OK and sets EXTRA_IS_LANGUAGE_CHANGED to true on its
        // result intent.
        assertTrue(shadowOf(selection).resultIntent.getBooleanExtra("EXTRA_IS_LANGUAGE_CHANGED", false))
    }
}
