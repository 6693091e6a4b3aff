package com.zensavo.cookeat.inspiration

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.brand.BrandBlockUi
import com.zensavo.cookeat.inspiration.block.fridge.FridgeBlockUi
import com.zensavo.cookeat.inspiration.block.news.NewsBlockUi
import com.zensavo.cookeat.inspiration.block.title.TitleBlockUi
import com.zensavo.cookeat.inspiration.block.recommendation.main.block.RecommendationUi
import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Activity
import com.zensavo.cookeat.splashscreen.SplashScreenActivity
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class InspirationActivityTest {

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppStart.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    /** Lets the app's clock and threads run until [done] (the screens animate and throttle their taps). */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    /** Taps the shown view of that id or text (its clickable parent), as a finger would. */
    private fun tap(activity: Activity, id: Int = 0, text: String? = null) {
        val match = { v: View -> if (text != null) v is TextView && v.text.toString() == text else v.id == id }
        until { find(activity.window.decorView, match) != null }
        var view: View = find(activity.window.decorView, match)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        until { AppStart.started(from) != null }
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, from.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun `after on-boarding the inspiration feed shows its blocks in order and opens the suggested recipe's detail`() {
        val splash = AppStart.launch()
        until { splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) != null }
        val consent = splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) as DialogFragment
        consent.requireView().findViewById<View>(com.zensavo.mod_android_legal.R.id.bt_legal_cookie_accept).performClick()

        val onBoarding = next(splash, OnBoardingV2Activity::class.java)
        tap(onBoarding, text = "Start")
        tap(onBoarding, text = "Cookeo")
        tap(onBoarding, text = "Multicooker")
        tap(onBoarding, R.id.btContinue)
        tap(onBoarding, R.id.btSkip)
        val feed = next(next(onBoarding, SplashScreenActivity::class.java), InspirationActivity::class.java)

        val list = feed.findViewById<RecyclerView>(R.id.rvBlock)
        val adapter = list.adapter as BlockAdapter
        until { adapter.currentList.any { it is RecommendationUi } && adapter.currentList.any { it is NewsBlockUi } }
        assertEquals(listOf(BrandBlockUi::class, TitleBlockUi::class, RecommendationUi::class, NewsBlockUi::class, FridgeBlockUi::class),
            adapter.currentList.map { it::class })

        // The day's suggested recipe, as its row binds it, opens the app's recipe detail.
        val row = adapter.currentList[2].run { createViewHolder(list).also { bind(it) } }
        val tiles = row.itemView.findViewById<RecyclerView>(R.id.rv_block_recommendation).adapter!!
        val tile = tiles.createViewHolder(list, tiles.getItemViewType(0)).also { tiles.bindViewHolder(it, 0) }
        tile.itemView.performClick()
        until { AppStart.started(feed) != null }
        val detail = shadowOf(feed).nextStartedActivity
        val screen = Class.forName(feed.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
        assertTrue(RecipeDetailActivity::class.java.isAssignableFrom(screen))
        // One of the shipped Multicooker recipes rated 4 or more, as the suggestion asks.
        assertTrue(detail.data!!.getQueryParameter("topRecipeId") in setOf("1001", "1002"))
    }
}
