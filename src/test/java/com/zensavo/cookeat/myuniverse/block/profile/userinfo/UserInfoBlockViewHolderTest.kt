/*
 * Drives the app, signed in, from its inspiration feed to the user-info block on the profile, then
 * checks three account entries. For each entry it taps it, waits for the activity it starts and
 * reads the URL that activity's WebView loaded. Robolectric's WebView only records that URL and
 * renders nothing, so the page is fetched again with a new OkHttp client and its h1 must match.
 * The same universe activity stays under every tap, so each pass of the loop starts from it.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo

import android.view.ViewGroup
import android.webkit.WebView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R as CR
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.identifiers.RcuConnectionIdentifiersActivity
import com.zensavo.moduser.ui.information.RcuPersonalInformationActivity
import com.zensavo.moduser.ui.newsletters.RcuNewslettersActivity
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
    fun `the signed-in profile's account block opens the account's sign-in, personal information and newsletters pages`() {
        val feed = AppStart.toInspiration()
        AppStart.signIn()
        val universe = AppStart.toMyUniverse(feed)
        AppStart.toProfileBlock(universe, UserInfoBlockUi::class.java)

        // Each triple holds the entry's label, the activity it must start and the heading expected
        // on its page. Adding an entry takes one more triple.
        for ((entry, screen, page) in listOf(
            Triple(CR.string.common_settings_menu_login, RcuConnectionIdentifiersActivity::class.java, "MyAccount"),
            Triple(CR.string.common_settings_menu_personal_info, RcuPersonalInformationActivity::class.java, "MyInformation"),
            Triple(CR.string.common_settings_menu_newsletters, RcuNewslettersActivity::class.java, "MyNewsletters"))) {
            AppStart.tap(universe, text = universe.getString(entry))
            val account = AppStart.next(universe, screen)
            // The web content is taken as the first child of the fragment's root in
            // fl_fragment_container, so the casts throw if that layout changes.
            val webView = (account.supportFragmentManager.findFragmentById(R.id.fl_fragment_container)!!.view as ViewGroup).getChildAt(0) as WebView
            AppStart.untilShown { shadowOf(webView).lastLoadedUrl != null }
            val shown = OkHttpClient().newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().use { it.body!!.string() }
            assertTrue(shown, shown.contains("<h1>$page</h1>"))
        }
    }
}
