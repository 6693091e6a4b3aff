/*
 * Runs the app through on-boarding to the inspiration feed, with the class's backend rule in
 * place, and checks the feed's blocks and two of the screens they open. The feed's rows are bound
 * by hand from the BlockAdapter's current list instead of through the RecyclerView's layout. This
 * lets the test reach each row's nested tile adapter and click a tile directly. Each started
 * screen is read from Robolectric's shadow of the feed activity, then resolved or checked against
 * the expected activity class.
 */
package com.zensavo.cookeat.inspiration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.brand.BrandBlockUi
import com.zensavo.cookeat.inspiration.block.fridge.FridgeBlockUi
import com.zensavo.cookeat.inspiration.block.news.NewsBlockUi
import com.zensavo.cookeat.inspiration.block.recommendation.main.block.RecommendationUi
import com.zensavo.cookeat.inspiration.block.title.TitleBlockUi
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.modrecipes.ui.myfridge.summary.MyFridgeSummaryActivity
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailActivity
import java.io.File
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
class InspirationActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `after on-boarding the inspiration feed shows its blocks in order and opens the suggested recipe's detail`() {
        // Remote config's daily tip is left empty: the recommendations stand in its place.
        System.setProperty("firebase.remoteconfig.values", File.createTempFile("remote_config", ".json")
            .apply { writeText("""{"suggestion_configuration_key": "{}"}""") }.path)
        val feed = AppStart.toInspiration()
        val list = feed.findViewById<RecyclerView>(R.id.rvBlock)
        val adapter = list.adapter as BlockAdapter
        // Waits for both late blocks, because the order assertion below compares the whole list;
        // waiting for only one could compare a list that is still missing the other.
        AppStart.untilShown { adapter.currentList.any { it is RecommendationUi } && adapter.currentList.any { it is NewsBlockUi } }
        // Fixes the positions that the rest of the test indexes by: index 2 is the recommendation
        // row and index 4 is the fridge row.
        assertEquals(listOf(BrandBlockUi::class, TitleBlockUi::class, RecommendationUi::class, NewsBlockUi::class, FridgeBlockUi::class),
            adapter.currentList.map { it::class })
        // The feed has the screen above the bottom navigation.
        AppStart.untilShown { list.height > 0 && list.childCount > 0 }

        // The day's suggested recipe, as its row binds it, opens the app's recipe detail.
        val row = adapter.currentList[2].run { createViewHolder(list).also { bind(it) } }
        // The recommendation row's inner list; its tile at position 0 is the day's suggested
        // recipe.
        val tiles = row.itemView.findViewById<RecyclerView>(R.id.rv_block_recommendation).adapter!!
        // Builds the holder with the view type of position 0, so the adapter inflates the matching
        // layout, then binds it so the tile's click handler is set.
        val tile = tiles.createViewHolder(list, tiles.getItemViewType(0)).also { tiles.bindViewHolder(it, 0) }
        tile.itemView.performClick()
        // Polls until a started activity is recorded for the feed before the shadow's queue is
        // read.
        AppStart.untilShown { AppStart.started(feed) != null }
        // nextStartedActivity removes the intent from the shadow's queue, so it can be read only
        // once.
        val detail = shadowOf(feed).nextStartedActivity
        // The intent is resolved through the package manager instead of read from its component,
        // and isAssignableFrom also accepts a subclass of RecipeDetailActivity.
        val screen = Class.forName(feed.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
        assertTrue(RecipeDetailActivity::class.java.isAssignableFrom(screen))
        // One of the shipped Multicooker recipes rated 4 or more, as the suggestion asks.
        assertTrue(detail.data!!.getQueryParameter("topRecipeId") in setOf("1001", "1002"))

        // The fridge block's button opens my fridge.
        adapter.currentList[4].run { createViewHolder(list).also { bind(it) } }.itemView.findViewById<View>(R.id.bt_inspiration_fridge).performClick()
        // Checks that the fridge button's click starts MyFridgeSummaryActivity from the feed.
        AppStart.next(feed, MyFridgeSummaryActivity::class.java)
    }
}
