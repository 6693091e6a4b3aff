/*
 * Opens LogIncitementActivity with nobody signed in and checks that a page-load event reaches the
 * rule's event list. Clicking the sign-in button must start, for a result, an intent that resolves
 * to RcuSignInActivity and whose data URI has EXTRA_DISPLAY_NICKNAME=true. Feeding RESULT_OK back
 * must then finish the activity with RESULT_OK.
 */
package com.zensavo.moduser.ui.incitement

import android.app.Activity
import android.app.Application
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.signin.RcuSignInActivity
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
class LogIncitementActivityTest {

    @get:Rule
    val user = ModUserTestRule()

    @Test
    fun `a user who is not signed in is invited to, and the sign-in result is handed back`() {
        val activity = Robolectric.buildActivity(LogIncitementActivity::class.java).setup().get()
        assertTrue(user.events.filterIsInstance<GSPageLoadEvent>().isNotEmpty())

        activity.findViewById<android.view.View>(R.id.bt_logincitement_signin_signup_rcu).performClick()
        // Polls rather than reading at once, so the check still holds if the click starts the
        // screen only after posted work runs.
        user.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        // Resolving through the package manager finds the target whether the intent names the
        // class or carries only a URI.
        assertEquals(RcuSignInActivity::class.java.name, user.context.packageManager.resolveActivity(signIn, 0)!!.activityInfo.name)
        assertEquals("true", signIn.data!!.getQueryParameter("EXTRA_DISPLAY_NICKNAME"))

        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null)
        user.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
