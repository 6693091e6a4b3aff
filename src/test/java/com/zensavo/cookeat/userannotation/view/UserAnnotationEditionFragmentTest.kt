/*
 * Drives the app from launch through sign-in and appliance ownership to a recipe detail, writes a
 * note in the annotation edition fragment and validates it. It then checks the note twice: in the
 * detail's annotation text and in the backend's private comments for that recipe. The class-rule
 * backend serves the whole class. The AppStart steps must run in the order shown, since each later
 * step reads a screen an earlier one opened.
 */
package com.zensavo.cookeat.userannotation.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.moduser.ShadowCrypto
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class UserAnnotationEditionFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a private note written on the app's recipe detail is saved and shown back on the detail`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        AppStart.signIn()
        AppStart.ownCookeo()

        val detail = AppStart.recipeDetail("102", "1002")
        val addNote = detail.findViewById<View>(R.id.ll_recipe_detail_annotations_add_tips)
        // The add control gets its click listener only once the detail is ready, so the test waits
        // for it before clicking.
        AppStart.until { addNote.hasOnClickListeners() }
        addNote.performClick()
        // The edition fragment is looked up by its tag and must be resumed, so that its view
        // exists before the non-null lookup below.
        AppStart.until { detail.supportFragmentManager.findFragmentByTag(UserAnnotationEditionFragment.TAG)?.isResumed == true }
        val edition = detail.supportFragmentManager.findFragmentByTag(UserAnnotationEditionFragment.TAG)!!
        edition.requireView().findViewById<EditText>(R.id.et_annotation_edition).setText("Moins de sel")
        edition.requireView().findViewById<View>(R.id.bt_annotation_validate).performClick()

        AppStart.until { !edition.isAdded }
        assertEquals("Moins de sel", detail.findViewById<TextView>(R.id.tv_recipe_detail_annotations_content).text.toString())
        // The note is read back with a plain HTTP call to the private-comments endpoint, so a save
        // that only changed the screen fails here. The response body doubles as the assertion
        // message.
        val saved = OkHttpClient().newCall(Request.Builder().url(backend.server.baseUrl() + "/common-api/v2/recipes/102/comments?status=PRIVATE").build())
            .execute().use { it.body!!.string() }
        assertTrue(saved, saved.contains("\"Moins de sel\""))
    }
}
