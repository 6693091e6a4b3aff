/*
 * Opens the inspiration activity directly and waits until its news block appears. It then binds
 * that block's first tile and clicks it. Finally it checks the article screen's toolbar title and
 * the HTML its WebView loads.
 */
package com.zensavo.cookeat.inspiration.block.news

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.news.NewsArticleActivity
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feed's news block in the app from its start; the British market's news holds an article. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class NewsBlockTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a news article of the feed opens as a page under its title`() {
        // Runs before the activity is built, so the feed is created in the state this call
        // prepares.
        AppStart.withCookeo()
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.rvBlock)
        val adapter = list.adapter as BlockAdapter
        AppStart.untilShown { adapter.currentList.any { it is NewsBlockUi } }

        // single fails the test if the list holds no news block or more than one.
        val row = adapter.currentList.single { it is NewsBlockUi }.run { createViewHolder(list).also { bind(it) } }
        val tiles = row.itemView.findViewById<RecyclerView>(R.id.rv_news_block).adapter!!
        val tile = tiles.createViewHolder(list, tiles.getItemViewType(0)).also { tiles.bindViewHolder(it, 0) }
        tile.itemView.performClick()

        val article = AppStart.next(feed, NewsArticleActivity::class.java)
        assertEquals("Getting started", article.findViewById<Toolbar>(R.id.tbNewsArticle).title)
        // The WebView shadow records the last loadDataWithBaseURL call; data is the HTML string
        // that was passed.
        val page = shadowOf(article.findViewById<WebView>(R.id.wvNewsArticle)).lastLoadDataWithBaseURL.data
        // Passing the page as the message prints the whole HTML on failure; contains allows other
        // markup around the body.
        assertTrue(page, page.contains("<body><p>Pick a recipe, follow the steps, enjoy.</p></body>"))
    }
}
