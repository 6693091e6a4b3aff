/*
 * Checks that the comments button on a recipe detail opens the comments screen with a freshly
 * posted comment and the rating line. The test first posts a published comment for recipe 101
 * straight to the local back end. It then opens the detail, clicks the button and hands the detail
 * to open, which resolves the started intent and builds the comments activity under Robolectric.
 * The comment list and the rating text are then read from that built activity.
 */
package com.zensavo.cookeat.recipes.uiservices

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.mod.comment.ui.CommentsActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CktRecipeDetailCommentButtonListenerTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    /**
     * The Robolectric application, used to resolve started intents through its package manager.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the screen that [from] started last (the detail also asks for the text-to-speech data). */
    private fun <T : android.app.Activity> open(type: Class<T>, from: android.app.Activity): T {
        // generateSequence keeps draining started intents until the queue returns null, and last
        // keeps the final ACTION_VIEW one, so the text-to-speech intent is skipped. If no
        // ACTION_VIEW intent was started, last throws NoSuchElementException.
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.last { it.action == Intent.ACTION_VIEW }
        assertEquals(type.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup drives the built activity through create, start and resume, so its views exist
        // when the method returns.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun `the app's recipe detail opens the recipe's comments with their data`() {
        AppStart.withCookeo()
        (URL(backend.server.baseUrl() + "/common-api/v2/recipes/101/comments").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("{\"content\":\"Très bon\",\"status\":\"PUBLISHED\"}".toByteArray()) }
            // A status other than 200 fails the test here, before any screen opens, so a back-end
            // failure is not mistaken for a UI one.
            assertEquals(200, responseCode)
        }
        val detail = AppStart.recipeDetail("101", "1001")
        val commentsButton = detail.findViewById<View>(com.zensavo.modrecipes.ui.R.id.btn_recipe_detail_comments)
        AppStart.until { commentsButton.isShown }

        commentsButton.performClick()
        val comments = open(CommentsActivity::class.java, detail)
        val list = comments.findViewById<RecyclerView>(com.zensavo.mod.comment.R.id.frv_comments)
        // Exactly one item is expected, the comment posted above, and the holder check guards the
        // !! on the next line.
        AppStart.until { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val texts = AppStart.texts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(texts.toString(), "Très bon" in texts)
        // The expected text is formatted from the same string resource with 4.6, so the check
        // follows the resource's format rather than a fixed string.
        assertEquals(comments.getString(com.zensavo.mod.comment.R.string.comment_list_rating_formatter, 4.6f),
            comments.findViewById<TextView>(com.zensavo.mod.comment.R.id.tv_comments_main_rate).text.toString())
    }
}
