/*
 * Starts the app's recipe detail against the class-wide backend and taps its vocal icon. It
 * expects VocalSlideshowActivity to open, and closes it with the done button. Then it builds a
 * fresh detail of the same recipe. The slideshow is not shown a second time, and the icon's
 * content description reads as voice commands enabled.
 */
package com.zensavo.modrecipes.ui.vocal.slideshow

import android.view.View
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.modrecipes.ui.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vocal slideshow that a recipe's vocal icon opens on a phone, once, before voice commands are offered. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class VocalSlideshowActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    /**
     * A new detail activity is built on every call, so the second one reads whatever the first
     * pass left behind.
     */
    private fun recipe(): CktRecipeDetailActivity {
        return AppStart.recipeDetail("102", "1002")
    }

    @Test
    fun `the vocal icon shows the slideshow once, then turns voice commands on`() {
        AppStart.withCookeo()
        val detail = recipe()
        AppStart.tap(detail, R.id.ib_vocal_icon)
        val slideshow = AppStart.next(detail, VocalSlideshowActivity::class.java)
        AppStart.tap(slideshow, R.id.bt_vocal_slideshow_done)
        // The test waits until the slideshow is finishing before it opens the recipe again.
        AppStart.untilShown { slideshow.isFinishing }

        val again = recipe()
        // Seen, the slideshow is no longer offered: the icon is the voice commands' own, on.
        val icon = again.findViewById<View>(R.id.ib_vocal_icon)
        // The check uses the content description, because the icon carries no text of its own.
        assertEquals(again.getString(R.string.recipes_detail_menu_vocal_enabled), icon.contentDescription?.toString())
    }
}
