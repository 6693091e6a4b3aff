/*
 * Opens Terms of use from the settings and checks the legal screen's title and the text loaded
 * into its WebView. The wait is on lastLoadDataWithBaseURL, which the WebView shadow records when
 * loadDataWithBaseURL is called, so text loaded by URL would never satisfy it.
 */
package com.zensavo.cookeat.settings.legal

import android.webkit.WebView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class LegalActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the terms of use chosen in the settings show the market's text from the back end`() {
        val settings = AppStart.toSettings()
        AppStart.tap(settings, text = "Terms of use")
        val legal = AppStart.next(settings, LegalActivity::class.java)

        assertEquals("Terms of use", legal.title.toString())
        val webView = legal.findViewById<WebView>(R.id.wv_legal_item)
        AppStart.untilShown { shadowOf(webView).lastLoadDataWithBaseURL != null }
        // Only containment is checked, so the rest of the back end's text for this market can
        // change without breaking the test.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Utiliser l'application vaut acceptation de ces conditions."))
    }
}
