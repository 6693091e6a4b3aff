package com.zensavo.cookeat.myuniverse.block.profile.userinfo

import android.view.ViewGroup
import android.webkit.WebView
import com.zensavo.cookeat.AppStart
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.information.RcuPersonalInformationActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class UserInfoBlockViewHolderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the signed-in profile's account block opens the account's personal information page`() {
        val feed = AppStart.toInspiration()
        AppStart.signIn()
        val universe = AppStart.toMyUniverse(feed)
        AppStart.toProfileBlock(universe, UserInfoBlockUi::class.java)
        AppStart.tap(universe, text = "Personal information")
        val account = AppStart.next(universe, RcuPersonalInformationActivity::class.java)

        val webView = (account.supportFragmentManager.findFragmentById(R.id.fl_fragment_container)!!.view as ViewGroup).getChildAt(0) as WebView
        AppStart.untilShown { shadowOf(webView).lastLoadedUrl != null }
        val page = OkHttpClient().newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("<h1>MyInformation</h1>"))
    }
}
