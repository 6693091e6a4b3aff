package com.zensavo.cookeat.inspiration.block.recommendation.main.data

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.firebase.remoteconfig.DAILY_TIP_REMOTE_CONFIG_KEY
import com.zensavo.cookeat.inspiration.block.recommendation.main.block.DailyTipUi
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipesPath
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
    fun `a daily tip that remote config holds takes the recommendations' place in the feed and follows its dynamic link`() {
        val feed = AppStart.toInspiration {
            // What the remote config's console would hold (the stand-in has no remote side).
            val deepLink = NavigationManager.getInstance().buildUri(RecipesPath.TAG)!!
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(DAILY_TIP_REMOTE_CONFIG_KEY to
                """{"title": "Le riz reste moelleux", "header": "Astuce du jour", "imageUrls": "tip-1.png,tip-2.png",
                   "dynamicLink": "https://cookeat.page.link/?link=${Uri.encode(deepLink.toString())}"}"""))
        }
        val list = feed.findViewById<RecyclerView>(R.id.rvBlock)
        val adapter = list.adapter as BlockAdapter
        AppStart.untilShown { adapter.currentList.any { it is DailyTipUi } }

        val tip = adapter.currentList.first { it is DailyTipUi }.run { createViewHolder(list).also { bind(it) } }.itemView
        assertEquals("Le riz reste moelleux", tip.findViewById<TextView>(R.id.tv_suggestion_daily_tip_name).text.toString())
        tip.findViewById<View>(R.id.cv_suggestion_daily_tip_root).performClick()
        AppStart.next(feed, CktRecipesActivity::class.java)
    }
}
