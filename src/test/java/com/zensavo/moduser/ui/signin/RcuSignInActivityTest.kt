package com.zensavo.moduser.ui.signin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.zensavo.autobus.packet.AuthPacket
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RcuSignInActivityTest {

    @get:Rule
    val user = ModUserTestRule()

    /** Opens the sign-in screen and hands its fragment the page's redirect, with [tamper] applied. */
    private fun signInThroughPage(tamper: (String) -> String = { it }): Activity {
        val uri = Uri.parse("cookeat://app" + user.context.getString(R.string.rcu_sign_in_path) + "?EXTRA_TITLE=Sign%20in")
        val activity = Robolectric.buildActivity(RcuSignInActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as RcuSignInFragment
        val webView = (fragment.view as android.view.ViewGroup).getChildAt(0) as WebView
        user.waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(user.server.baseUrl() + "/core/ContinuationForExpId?apikey=LOCAL_API_KEY"))

        assertTrue(fragment.handleUrl(tamper(user.signInRedirect())) != null)
        user.waitFor { activity.isFinishing }
        return activity
    }

    @Test
    fun `the account page's tokens are checked against the published keys and kept`() {
        // Listening starts before sign-in, so an AuthPacket sent while signing in is among the
        // recorded values.
        val auth = user.bus.listen(AuthPacket::class.java).test()
        val activity = signInThroughPage()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val userApi = user.get<UserApi>()
        assertTrue(userApi.isUserAuthenticated())
        assertTrue(auth.values().isNotEmpty())
        assertEquals("localcook", user.await(userApi.getProfile()).nickname)
    }

    @Test
    fun `a token whose signature does not match is refused`() {
        val activity = signInThroughPage { redirect ->
            val idToken = Regex("id_token=([^&]+)").find(redirect)!!.groupValues[1]
            val parts = idToken.split('.')
            val forged = parts[0] + "." + parts[1].reversed() + "." + parts[2]
            // replace swaps every occurrence of the token in the redirect, not just the first.
            redirect.replace(idToken, forged)
        }

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertFalse(user.get<UserApi>().isUserAuthenticated())
    }
}
