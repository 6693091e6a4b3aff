package com.zensavo.moduser.ui.navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.base.AbsRcuActivity
import com.zensavo.moduser.ui.identifiers.RcuConnectionIdentifiersActivity
import com.zensavo.moduser.ui.information.RcuPersonalInformationActivity
import com.zensavo.moduser.ui.newsletters.RcuNewslettersActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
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
class UserNavigatorImplTest {

    @get:Rule
    val user = ModUserTestRule()

    /** Follows [open] to the screen its intent resolves to and returns the account page that screen shows. */
    private fun accountPage(open: (UserNavigator, Activity) -> Unit, screen: Class<out AbsRcuActivity>): String {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        open(user.get(), from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, user.context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        val webView = (activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container)!!.view as android.view.ViewGroup).getChildAt(0) as WebView
        user.waitFor { shadowOf(webView).lastLoadedUrl != null }
        val page = Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()
        return OkHttpClient().newCall(page).execute().use { it.body!!.string() }
    }

    @Test
    fun `the account web pages open for a signed-in user`() {
        user.signIn()

        assertTrue(accountPage({ navigator, activity -> navigator.startRcuNewsletters(activity) }, RcuNewslettersActivity::class.java).contains("<h1>MyNewsletters</h1>"))
        assertTrue(accountPage({ navigator, activity -> navigator.startRcuConnectionIdentifiers(activity) }, RcuConnectionIdentifiersActivity::class.java).contains("<h1>MyAccount</h1>"))
        assertTrue(accountPage({ navigator, activity -> navigator.startRcuPersonalInformation(activity) }, RcuPersonalInformationActivity::class.java).contains("<h1>MyInformation</h1>"))
    }
}
