/*
 * Opens the FAQ from the settings in a French locale. It checks that the contents screen lists the
 * market's two help questions from the back end, and that picking one opens the detail screen,
 * which loads the answer's HTML into its WebView.
 */
package com.zensavo.cookeat.content

import android.webkit.WebView
import android.widget.ListView
import com.zensavo.cookeat.AppStart
import com.zensavo.mod.content.R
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
class CktContentsActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the settings' FAQ lists the market's help contents on the app's screens and opens one`() {
        val settings = AppStart.toSettings()
        AppStart.tap(settings, text = "FAQ")
        val contents = AppStart.next(settings, CktContentsActivity::class.java)

        val list = contents.findViewById<ListView>(R.id.lv_contents)
        // The contents load asynchronously, so the list is read once its adapter is set.
        AppStart.untilShown { list.adapter != null }
        assertEquals(listOf("Comment appairer mon appareil ?", "Comment noter une recette ?"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Position 1 is the second question, about rating a recipe, whose answer holds the text
        // checked below.
        list.performItemClick(null, 1, 0)
        val detail = AppStart.next(contents, CktContentDetailActivity::class.java)

        val webView = detail.findViewById<WebView>(R.id.wv_content_detail)
        // The detail hands its HTML to loadDataWithBaseURL, which the shadow records, so the test
        // waits for that record.
        AppStart.untilShown { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("choisissez vos étoiles"))
    }
}
