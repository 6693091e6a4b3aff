package com.zensavo.cookeat.dynamiclink.data

import android.content.Intent
import android.net.Uri
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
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

    @Test
    fun `a shared recipe's dynamic link opens the recipe's detail in the running app`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        var link: String? = null
        GlobalContext.get().koin.get<DynamicLinkApi>().dynamicLinkDataSource.getLink("recipes", "101", object : DynamicLinkDataSource.GetLinkCallback {
            override fun onLinkLoaded(loaded: String) { link = loaded }
            override fun onDataNotAvailable(throwable: Throwable) = throw throwable
        })

        val opened = AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)), taskRoot = false)
        AppStart.until { AppStart.started(opened) != null }
        val detail = AppStart.started(opened)!!
        assertEquals(CktRecipeDetailActivity::class.java.name, app.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
        assertEquals("101", detail.data!!.getQueryParameter("variantId"))
        assertTrue(opened.isFinishing)
    }
}
