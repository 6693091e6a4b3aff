/*
 * Opens recipes from links in three ways. First, a deep link on a cold start, which reaches the
 * recipe detail once the start is over. Second, a deep link sent to the already running app.
 * Third, the shareable link that the dynamic link data source builds for a recipe. In each case
 * the detail's intent carries the variant id, and the screen ends up showing the recipe's title
 * from the back end.
 */
package com.zensavo.cookeat.dynamiclink.data

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.cookeat.splashscreen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class DynamicLinkDataSourceTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The link, as the system routes it to the app, opens in the running app the recipe detail showing [title]. */
    private fun opens(link: String, variantId: String, title: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        assertEquals(SplashScreenActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // Launched with taskRoot set to false, the splash forwards the link to the recipe detail
        // and finishes, as the checks below require.
        val opened = AppStart.launch(intent, taskRoot = false)
        val detail = AppStart.next(opened, CktRecipeDetailActivity::class.java)
        assertEquals(variantId, detail.intent.data!!.getQueryParameter("variantId"))
        assertTrue(opened.isFinishing)
        AppStart.untilShown { detail.findViewById<View>(android.R.id.content).let { root -> AppStart.texts(root).contains(title) } }
    }

    @Test
    fun `a recipe's deep link opens the recipe once a cold start is over, then in the running app, and so does its shared dynamic link`() {
        // throughStart follows the cold start from the splash to the recipe detail that the link
        // names, variant 101.
        val first = AppStart.throughStart(Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://app/recipe_detail?variantId=101")), CktRecipeDetailActivity::class.java)
        AppStart.untilShown { AppStart.texts(first.findViewById(android.R.id.content)).contains("Poulet au curry") }

        opens("cookeat://app/recipe_detail?variantId=102", "102", "Risotto aux carottes")

        // link is read right after getLink returns, so the callback is expected to have answered
        // by then. A null here ends in a NullPointerException from the !!.
        var link: String? = null
        // Builds the shared link for recipe 101. onDataNotAvailable rethrows, so a failure ends
        // the test with its own cause.
        GlobalContext.get().koin.get<DynamicLinkApi>().dynamicLinkDataSource.getLink("recipes", "101", object : DynamicLinkDataSource.GetLinkCallback {
            override fun onLinkLoaded(loaded: String) { link = loaded }
            override fun onDataNotAvailable(throwable: Throwable) = throw throwable
        })
        opens(link!!, "101", "Poulet au curry")
    }
}
