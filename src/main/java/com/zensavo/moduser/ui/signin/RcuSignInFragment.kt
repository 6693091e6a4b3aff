/*
 * A sign-in page fragment. handleUrl asks the presenter whether a request is the sign-in redirect,
 * and if so returns an empty response. The presenter reports the outcome back through
 * RcuSignInResult. The fragment then asks the navigator for a success or failure screen, and
 * finishes the activity with a result code when none is started.
 */
package com.zensavo.moduser.ui.signin

import android.app.Activity
import android.webkit.WebResourceResponse
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.moduser.ui.base.AbsRcuFragment
import com.zensavo.moduser.ui.navigation.UserNavigator
import org.koin.java.KoinJavaComponent
import java.nio.charset.StandardCharsets

class RcuSignInFragment : AbsRcuFragment(), RcuSignInResult {

    /**
     * Koin resolves this lazily, so the navigator is fetched only on the first sign-in outcome.
     */
    private val userNavigator: Lazy<UserNavigator> = KoinJavaComponent.inject(UserNavigator::class.java)

    override fun createPageLoadEvent(): GSPageLoadEvent = GSPageLoadEvent("ACCOUNT", "Account_Sign_in_sign_up")

    override fun handleUrl(url: String): WebResourceResponse? {
        if (presenter.shouldHandleUrl(url)) {
            // presenter.shouldHandleUrl has already started processing the redirect as a side
            // effect. The body returned here is empty.
            return WebResourceResponse("text/css", StandardCharsets.UTF_8.toString(), "".byteInputStream())
        }
        return null
    }

    override fun authenticationSuccessful() {
        val activity: Activity? = activity
        if (activity != null)  {
            // A false return means no screen was started, so the activity closes with RESULT_OK
            // instead.
            if (!userNavigator.value.startRcuSignInSuccessActivity(activity)) {
                finish(Activity.RESULT_OK)
            }
        }
    }

    override fun authenticationFailed(errorCode: String) {
        val activity: Activity? = activity
        if (activity != null) {
            // This matches the success path. Without a failure screen the activity ends with
            // RESULT_CANCELED and errorCode is not forwarded.
            if (!userNavigator.value.startRcuSignInFailActivity(activity, errorCode)) {
                finish(Activity.RESULT_CANCELED)
            }
        }
    }

    /**
     * This does nothing once the fragment is detached, because activity is then null.
     */
    private fun finish(resultCode: Int) {
        val activity: Activity? = activity
        if (activity != null)  {
            activity.setResult(resultCode)
            activity.finish()
        }
    }

    companion object {
        fun newInstance(): RcuSignInFragment = RcuSignInFragment()
    }
}
