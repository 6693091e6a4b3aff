/*
 * Signs in during on-boarding, with the daily tip emptied so the recommendations show in the feed.
 * The test then opens the recommendation detail from the last tile of the recommendation row. On
 * the detail screen it binds every gallery and each of its tiles by hand to read the recipe names,
 * then compares them to the market's recommended recipes.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.recommendation.detail.block.RecommendationDetailUi
import com.zensavo.cookeat.inspiration.block.recommendation.main.block.RecommendationUi
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.moduser.ShadowCrypto
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class RecommendationDetailActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `signed in with cookies accepted, the feed's recommendations open their detail`() {
        // Remote config's daily tip is left empty: the recommendations stand in its place.
        System.setProperty("firebase.remoteconfig.values", File.createTempFile("remote_config", ".json")
            .apply { writeText("""{"suggestion_configuration_key": "{}"}""") }.path)
        // Signed in before on-boarding, which then edits the profile (skipped) rather than offering to sign in.
        val feed = AppStart.toInspiration(beforeOnBoarding = { AppStart.signIn() })
        val list = feed.findViewById<RecyclerView>(R.id.rvBlock)
        val adapter = list.adapter as BlockAdapter
        AppStart.untilShown { adapter.currentList.any { it is RecommendationUi } }
        // Waits until the list is laid out with children before rows are bound by hand against it
        // as their parent.
        AppStart.untilShown { list.height > 0 && list.childCount > 0 }

        // The recommended recipes end with the way to their detail.
        val row = adapter.currentList.first { it is RecommendationUi }.run { createViewHolder(list).also { bind(it) } }
        val tiles = row.itemView.findViewById<RecyclerView>(R.id.rv_block_recommendation).adapter!!
        // The last tile is the way to the detail; with an empty inner adapter this position would
        // be -1.
        val last = tiles.itemCount - 1
        // Uses the view type of the last position, since that tile may have a layout other than
        // the recipe tiles'.
        tiles.createViewHolder(list, tiles.getItemViewType(last)).also { tiles.bindViewHolder(it, last) }.itemView.performClick()
        val detail = AppStart.next(feed, RecommendationDetailActivity::class.java)

        val blocks = detail.findViewById<RecyclerView>(R.id.rvBlock).adapter as BlockAdapter
        // Its galleries, as the signed-in user's recommendations fill them.
        AppStart.untilShown { blocks.currentList.any { it is RecommendationDetailUi } }
        // Same list as the one whose adapter is read above; it serves only as the parent for the
        // holders created below.
        val galleries = detail.findViewById<RecyclerView>(R.id.rvBlock)
        // Builds one list of names per gallery, in gallery order. mapNotNull drops tiles whose
        // layout has no recipe-name view, so only recipe tiles count. The expected value therefore
        // needs exactly three galleries, each listing the same three names in that order.
        val recipes = blocks.currentList.filterIsInstance<RecommendationDetailUi>().map { gallery ->
            val recipeTiles = gallery.createViewHolder(galleries).also { gallery.bind(it) }
                .itemView.findViewById<RecyclerView>(R.id.rv_block_recommendation_detail).adapter!!
            (0 until recipeTiles.itemCount).mapNotNull { i ->
                recipeTiles.createViewHolder(galleries, recipeTiles.getItemViewType(i)).also { recipeTiles.bindViewHolder(it, i) }
                    .itemView.findViewById<TextView?>(com.zensavo.modrecipes.ui.R.id.tv_card_view_recipe_name)?.text?.toString()
            }
        }
        // Each gallery, the signed-in user's recommended recipes of the market.
        assertEquals(List(3) { listOf("Poulet au curry", "Risotto aux carottes", "Saumon vapeur et pommes de terre") }, recipes)
    }
}
