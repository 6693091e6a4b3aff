/*
 * Changes the language from the settings to the GB market in English and checks what follows. The
 * selection activity is built apart from the settings activity. So the test copies the request
 * code before that activity starts and, once the selection finishes, hands its result code and
 * intent back to settings by hand. The FAQ is then opened to check the new market's content, and
 * My universe is checked for its creations tab.
 */
package com.zensavo.cookeat.settings

import android.view.View
import android.widget.ListView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.content.CktContentsActivity
import com.zensavo.modlanguageselector.ui.selection.LanguageSelectionActivity
import com.zensavo.modlanguageselector.ui.selection.beans.Region
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class SettingsPresenterTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `another language chosen from the settings gives its market's FAQ and registers the recipe features again`() {
        val feed = AppStart.toInspiration()
        val settings = AppStart.toSettings(feed)
        AppStart.tap(settings, text = "Language")
        AppStart.untilShown { AppStart.started(settings) != null }
        // peek reads the request code without taking the intent off the queue, so AppStart.next
        // still finds it.
        val requestCode = shadowOf(settings).peekNextStartedActivityForResult().requestCode
        val selection = AppStart.next(settings, LanguageSelectionActivity::class.java)
        val list = selection.findViewById<ListView>(com.zensavo.modlanguageselector.ui.R.id.modlang_selection_activity_listview)
        AppStart.untilShown { list.adapter != null && list.adapter.count > 0 }
        // The region is matched against one built from market, country and language. indexOfFirst
        // gives -1 when none matches.
        val position = (0 until list.adapter.count).indexOfFirst { list.adapter.getItem(it) == Region("GS_GB", "GB", "en") }
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        AppStart.untilShown { selection.isFinishing }
        // The two activities are not linked, so the finished selection's result is delivered to
        // settings by hand, under the request code saved above.
        shadowOf(settings).internalCallDispatchActivityResult(null, requestCode, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)

        AppStart.tap(settings, text = "FAQ")
        val contents = AppStart.next(settings, CktContentsActivity::class.java)
        val faq = contents.findViewById<ListView>(com.zensavo.mod.content.R.id.lv_contents)
        AppStart.untilShown { faq.adapter != null }
        // The FAQ must hold exactly this one question, the content served for the market just
        // chosen.
        assertEquals(listOf("How do I pair my appliance?"), (0 until faq.adapter.count).map { faq.adapter.getItem(it) })

        // The recipe features the refresh removed are registered again (the two markets give the same): the UGC one gives
        // My universe the user's creations.
        val tabs = AppStart.toMyUniverse(feed).findViewById<View>(R.id.tabMyUniverse)
        AppStart.untilShown { AppStart.texts(tabs).contains("My creations") }
    }
}
