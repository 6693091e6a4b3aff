/*
 * Counts when the feedback tile appears across repeated openings of the all-recipes search
 * results. Each opening is a new CktRecipesActivity built from the intent the search home starts.
 * open() destroys the previous results first, so only one results activity is live and opened
 * always holds the current one. Once the tile shows, the test opens the feedback dialog from its
 * row and closes the tile with its close icon. It then expects the tile to stay away for two
 * openings and to come back on the third.
 */
package com.zensavo.cookeat.recipes.provider

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.appfeedback.AppFeedbackAdapterModel
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.modappfeedback.ui.fragments.BaseFeedbackFragment
import com.zensavo.modrecipes.ui.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CktRecipesAdditionalGridItemAppFeedbackProviderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the feedback tile joins the search's recipes once they were shown as often as the launches asked, and opens the feedback dialog, and once closed comes back after the launches' interval`() {
        val feed = AppStart.toInspiration()
        AppStart.tap(feed, text = "Search")
        val home = AppStart.next(feed, CktSearchHomeActivity::class.java)

        // features_config.json asks for 5 launches; each showing of the recipes counts as one, so
        // the first results have no tile and one of the next openings (back in between) has it.
        var opened: ActivityController<CktRecipesActivity>? = null
        fun open(): CktRecipesActivity {
            // The first call has no controller yet, so the safe calls skip the teardown.
            opened?.pause()?.stop()?.destroy()
            AppStart.tap(home, R.id.bt_search_home_all_recipes)
            AppStart.untilShown { AppStart.started(home) != null }
            opened = Robolectric.buildActivity(CktRecipesActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            // More than one item must be present before the tile is looked for, so the results are
            // known to have loaded.
            AppStart.untilShown { opened!!.get().getItemsCount() > 1 }
            return opened!!.get()
        }
        fun hasTile(results: CktRecipesActivity) = results.hasAtLeastOneInstanceOfItemType(AppFeedbackAdapterModel.APP_FEEDBACK)
        assertFalse(hasTile(open()))
        var openings = 1
        // The first opening counts as 1 and the bound stops at 5, the launches asked. A tile that
        // is still missing after five openings in all fails the test.
        while (!hasTile(opened!!.get())) {
            assertTrue(++openings <= 5)
            open()
        }
        val results = opened!!.get()

        val list = results.findViewById<RecyclerView>(R.id.frv_home)
        // The tile's row is the one holding the close icon. findViewHolderForAdapterPosition is
        // null for rows not laid out, and first throws if no row has the icon.
        val position = (0 until results.getItemsCount()).first {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(com.zensavo.cookeat.R.id.iv_thumbclose) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppStart.untilShown { results.supportFragmentManager.fragments.any { it is BaseFeedbackFragment } }
        assertTrue(results.supportFragmentManager.findFragmentByTag("FeedbackDialog") is BaseFeedbackFragment)

        // Closed, the tile leaves the results, and comes back once the recipes were shown as often
        // again as features_config.json's interval asks (3).
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(com.zensavo.cookeat.R.id.iv_thumbclose).performClick()
        // Closing takes the tile out of the results already shown, before any new opening.
        assertFalse(hasTile(results))
        assertFalse(hasTile(open()))
        assertFalse(hasTile(open()))
        // With an interval of 3, the first two openings after closing have no tile and the third
        // has it again.
        assertTrue(hasTile(open()))
    }
}
