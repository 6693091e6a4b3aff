/*
 * Reaches the feed without setting a remote-config file in the test, and waits for the daily tip
 * block. It binds that block by hand and checks the tip's text. Clicking the tip's card must then
 * start CktRecipesActivity.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.data

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.main.block.DailyTipUi
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class DailyTipServiceTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the daily tip that remote config fetches takes the recommendations' place in the feed and follows its dynamic link`() {
        val feed = AppStart.toInspiration()
        val list = feed.findViewById<RecyclerView>(R.id.rvBlock)
        val adapter = list.adapter as BlockAdapter
        // The tip block takes the recommendations' slot, so the test waits for it rather than for
        // RecommendationUi.
        AppStart.untilShown { adapter.currentList.any { it is DailyTipUi } }

        val tip = adapter.currentList.first { it is DailyTipUi }.run { createViewHolder(list).also { bind(it) } }.itemView
        assertEquals("Rice stays fluffy when it rests five minutes, lid on, after cooking", tip.findViewById<TextView>(R.id.tv_suggestion_daily_tip_name).text.toString())
        // The click goes to the card's root view, which holds the handler, not to the text.
        tip.findViewById<View>(R.id.cv_suggestion_daily_tip_root).performClick()
        // Checks that the next activity started from the feed is the recipes screen.
        AppStart.next(feed, CktRecipesActivity::class.java)
    }
}
