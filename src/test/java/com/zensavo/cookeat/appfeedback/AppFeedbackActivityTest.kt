/*
 * Takes the settings' feedback entry through both of its answers in a French locale, against the
 * shared AppStart back end. The unhappy answer leads to the improvement form. Its validation
 * starts a send-mail intent to the market's feedback address, with a subject naming the market,
 * and closes the screen. The happy answer opens the app's store listing as a web page, since no
 * store app is installed, and also closes the screen.
 */
package com.zensavo.cookeat.appfeedback

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.zensavo.cookeat.AppStart
import com.zensavo.modappfeedback.R
import com.zensavo.modappfeedback.ui.fragments.ImproveAppFragment
import com.zensavo.modappfeedback.ui.fragments.PositiveFeedbackFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class AppFeedbackActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `app feedback from the settings writes to the market's feedback address when unhappy and opens the app's store page when happy`() {
        val settings = AppStart.toSettings()
        AppStart.tap(settings, text = "Give us your feedback")
        val feedback = AppStart.next(settings, AppFeedbackActivity::class.java)
        // A mail app to write with.
        shadowOf(feedback.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/html"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "mail.Compose" } })

        // The validation button belongs to the fragment that the answer swaps in, so the tap waits
        // until that fragment has a view.
        AppStart.tap(feedback, R.id.rl_unhappy_view)
        AppStart.untilShown { feedback.supportFragmentManager.fragments.any { it is ImproveAppFragment && it.view != null } }
        AppStart.tap(feedback, R.id.bt_validation)

        val mail = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("feedback-fr@local.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Only the subject's market prefix is checked; the rest of the subject is left open.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("Feedback FR-FR "))
        assertTrue(feedback.isFinishing)

        // The first feedback screen is finishing, so the happy answer needs a fresh one opened
        // from the same settings.
        AppStart.tap(settings, text = "Give us your feedback")
        val again = AppStart.next(settings, AppFeedbackActivity::class.java)
        AppStart.tap(again, R.id.rl_happy_view)
        AppStart.untilShown { again.supportFragmentManager.fragments.any { it is PositiveFeedbackFragment && it.view != null } }
        AppStart.tap(again, R.id.bt_validation)
        // No store app here: the store's web page.
        assertEquals("https://play.google.com/store/apps/details?id=com.zensavo.cookeat", shadowOf(again).nextStartedActivity.dataString)
        assertTrue(again.isFinishing)
    }
}
