/*
 * Runs the comments screen against a local back end that each test starts on a free port. Koin
 * holds an event collector that records every collected event. setUp points navigation and the
 * comments API at that server. It also installs listeners that record each sent rating and each
 * sign-in request, and that answer from the signedIn flag whether the user is signed in.
 * openComments opens the screen through the navigation manager, the way a recipe screen does. send
 * talks to the same server with the JDK HTTP client to seed and read comments and ratings.
 * tearDown stops Koin and the server so that each test starts fresh.
 */
package com.zensavo.mod.comment.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.AppStart
import com.zensavo.mod.comment.R
import com.zensavo.mod.comment.analytics.events.AddCommentEvent
import com.zensavo.mod.comment.analytics.events.AddRatingEvent
import com.zensavo.mod.comment.api.CommentsApi
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary
import com.zensavo.mod.comment.ui.fragments.write.CommentsWriteFragment
import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import io.reactivex.Completable
import io.reactivex.Single
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentsActivityTest {

    /**
     * lateinit var, because a test may stop this server and start a new one on the same port.
     */
    private lateinit var server: BackendServer
    private val http = HttpClient.newHttpClient()
    private val events = mutableListOf<GSEvent>()
    private val ratesSent = mutableListOf<Float>()
    private val signInAsked = mutableListOf<AppCompatActivity>()
    /**
     * The listener reads this flag on every call, so changing it changes what the screen sees from
     * then on.
     */
    private var signedIn = false

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, and baseUrl reports the one chosen.
        server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            modules(module {
                single<GSEventCollector> {
                    object : GSEventCollector() {
                        override fun collectEvent(event: GSEvent) {
                            events.add(event)
                        }

                        override fun collectPageLoad(page: GSPageLoadEvent) {}
                    }
                }
            })
        }
        NavigationManager.init(app.getString(com.zensavo.cookeat.R.string.app_scheme), app.getString(com.zensavo.cookeat.R.string.app_host))
        // Initializes the comments API against the local server with its own OkHttpClient and API
        // version v2.
        CommentsApi.initialize(app, GSModuleConfig.Builder(server.baseUrl() + "/", "PRO", "GS_FR", "fr", "LOCAL_API_KEY")
                .setOkHttpClient(OkHttpClient())
                .setAPIVersion("v2")
                .setActivityTheme(com.zensavo.cookeat.R.style.GSMoufalTheme)
                .build())
        // Records each rating the screen hands to its listener; the write test expects exactly
        // one, 4.
        CommentsApi.getInstance().setOnCommentsClickListener { ratesSent.add(it) }
        CommentsApi.getInstance().setOnUserInformationListener(object : CommentsWritePresenter.OnUserInformationListener {
            override fun isUserAuthenticated() = signedIn
            override fun showAuthenticationScreen(activity: AppCompatActivity) {
                signInAsked.add(activity)
            }

            override fun getUserPseudo(): Single<String> = Single.just("localcook")
            override fun saveUserPseudo(pseudo: String): Completable = Completable.complete()
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Returns the response body as text. With a null body the request carries none, as a GET
     * needs.
     */
    private fun send(method: String, path: String, body: String? = null): String = http.send(
            HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                    .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody()).build(),
            HttpResponse.BodyHandlers.ofString()).body()

    /** As the recipe screen opens it: the variant with its average rating and raters. */
    private fun openComments(): ActivityController<CommentsActivity> {
        val recipe = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Passes a variant id, an average rating and a rater count as the recipe screen would. The
        // intent is checked to resolve to CommentsActivity before the activity is built from it.
        NavigationManager.getInstance().goTo(recipe, CommentNavigationDictionary.CommentPath.TAG,
                NavigationParameter("extra_variantId", "101"), NavigationParameter("extra_rate", 4.5f),
                NavigationParameter("extra_raters", 12))
        val intent = shadowOf(recipe).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, recipe.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(CommentsActivity::class.java, intent).setup()
    }

    @Test
    fun `the recipe's comments are read page by page`() {
        // Seeds 51 published comments. Given the waits below, the first page shows 50 and the last
        // comment only comes with the next page.
        repeat(51) { send("POST", "/common-api/v2/recipes/101/comments", "{\"content\":\"Comment $it\",\"status\":\"PUBLISHED\"}") }
        val list = openComments().get().findViewById<RecyclerView>(R.id.frv_comments)

        AppStart.until { list.adapter?.itemCount == 50 }
        // Scrolling to the last loaded row is expected to load the next page, which brings the
        // count to 51.
        list.scrollToPosition(49)
        AppStart.until { list.adapter?.itemCount == 51 }
    }

    @Test
    fun `a comment and a rating are written once signed in`() {
        val screen = openComments()
        val activity = screen.get()
        // While signed out, tapping the field asks for sign-in with this activity instead of
        // opening the writer.
        activity.findViewById<EditText>(R.id.et_comments_write).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<AppCompatActivity>(activity), signInAsked)

        signedIn = true
        // After signing in, the screen goes through pause and resume, and then holds exactly one
        // fragment, the writer.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val write = activity.supportFragmentManager.fragments.single() as CommentsWriteFragment
        write.requireView().findViewById<RatingBar>(R.id.rb_comments).rating = 4f
        write.requireView().findViewById<EditText>(R.id.et_comments_write).setText("Délicieux")
        // Submits through the toolbar menu item; the writer fragment's removal below marks the end
        // of the send.
        shadowOf(activity).clickMenuItem(R.id.action_submit)

        AppStart.until { activity.supportFragmentManager.fragments.none { it is CommentsWriteFragment } }
        // The new comment is stored as pending, not published, so it is looked up by that status.
        val pending = JsonParser.parseString(send("GET", "/common-api/v2/recipes/101/comments?status=PENDING")).asJsonObject
        assertEquals("Délicieux", pending.getAsJsonArray("content")[0].asJsonObject["content"].asString)
        assertEquals(4, JsonParser.parseString(send("GET", "/common-api/v2/recipes/101/rating")).asJsonObject["rating"].asInt)
        assertEquals(listOf(4f), ratesSent)
        assertEquals(1, events.filterIsInstance<AddCommentEvent>().size)
        assertEquals(1, events.filterIsInstance<AddRatingEvent>().size)
    }

    @Test
    fun `without the back end the list says there are no comments`() {
        // With the server stopped every request fails, and the screen is expected to show its
        // no-comments view.
        server.stop()
        val activity = openComments().get()

        AppStart.until { activity.findViewById<View>(R.id.ll_comments_no_comments_available).visibility == View.VISIBLE }
    }

    @Test
    fun `comments loaded after a failed load are shown`() {
        // Keeps the port so the server can come back at the address the comments API was
        // initialized with.
        val port = URI(server.baseUrl()).port
        server.stop()
        val screen = openComments()
        val activity = screen.get()
        AppStart.until { activity.findViewById<View>(R.id.ll_comments_no_comments_available).visibility == View.VISIBLE }

        server = BackendServer.start(port)
        send("POST", "/common-api/v2/recipes/101/comments", "{\"content\":\"Délicieux\",\"status\":\"PUBLISHED\"}")
        // Pause and resume make the screen load again. The list then holds the one comment, and
        // the empty view is gone.
        screen.pause().resume()
        val list = activity.findViewById<RecyclerView>(R.id.frv_comments)
        AppStart.until { list.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_comments_no_comments_available).visibility)
    }

    @Test
    fun `the toolbar's close button closes the comments`() {
        val activity = openComments().get()
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.findViewById<Toolbar>(R.id.tb_comments)
        val back = activity.getString(R.string.comment_generic_back_button_accessibility)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == back }.performClick()
        assertTrue(activity.isFinishing)
    }
}
