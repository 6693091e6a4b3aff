/*
 * Tests UserAnnotationEditionPresenter for recipe 101 with a fake view that records each outcome
 * as a short word in shown, and an event collector that drops every event. Before each test, the
 * comments module is set up against the rule's local server and HTTP client. presenter() then
 * builds a fresh presenter on that module's remote data source. One test writes a note and then
 * sends a blank one, and the other starts a presenter while signed out.
 */
package com.zensavo.cookeat.userannotation.presenter

import android.app.Application
import com.zensavo.cookeat.userannotation.UserAnnotationEditionContract
import com.zensavo.mod.comment.api.CommentsApi
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.moduser.ModUserTestRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAnnotationEditionPresenterTest {

    @get:Rule
    val user = ModUserTestRule()

    private val shown = mutableListOf<String>()

    private val view = object : UserAnnotationEditionContract.View {
        override fun setPresenter(presenter: UserAnnotationEditionContract.Presenter) {}
        override fun isActive() = true
        override fun showCreationSuccessDialog() { shown.add("created") }
        override fun showCreationErrorDialog(emptyContent: Boolean) { shown.add("not created") }
        override fun showUpdateSuccessDialog() { shown.add("updated") }
        override fun showUpdateErrorDialog(statusCode: Int) { shown.add("not updated") }
        override fun showDeleteSuccessDialog() { shown.add("deleted") }
        override fun showDeleteErrorDialog() { shown.add("not deleted") }
        override fun showUserAuthentication() { shown.add("sign in") }
        override fun exitAnnotationEdition() {}
        override fun showUserAnnotationContent(annotation: String?) {}
    }

    private val collector = object : GSEventCollector() {
        override fun collectEvent(event: GSEvent) {}

        override fun collectPageLoad(page: GSPageLoadEvent) {}
    }

    /**
     * Runs before each test, ahead of presenter(), which takes CommentsApi.getInstance()'s remote
     * data source and so needs the module set up first.
     */
    @Before
    fun setUp() {
        // As the app's start sets up the comments module, on the signed-in user's HTTP client.
        CommentsApi.initialize(user.context, GSModuleConfig.Builder(user.server.baseUrl() + "/", "PRO", "GS_FR", "fr", "LOCAL_API_KEY")
            .setOkHttpClient(user.get())
            .setAPIVersion("v2")
            .build())
    }

    /**
     * Each call builds a new presenter, while the shared view and the shown list carry over within
     * a test.
     */
    private fun presenter() = UserAnnotationEditionPresenter(view, "101", null,
        CommentsApi.getInstance().commentsRemoteDataSource, user.get(), collector)

    @Test
    fun `a private note emptied is deleted`() {
        user.signIn()
        val presenter = presenter()
        // The note, written as the recipe detail does (UserAnnotationEditionFragmentTest).
        presenter.addOrEditPersonalNote("Less salt next time")
        presenter.sendAnnotation()
        // The first outcome is only waited for, not checked, so the note exists before it is
        // emptied.
        user.waitFor { shown.isNotEmpty() }

        // A note of only spaces counts as empty here and leads to a deletion rather than an
        // update.
        presenter.addOrEditPersonalNote("  ")
        presenter.sendAnnotation()
        user.waitFor { shown.size == 2 }
        assertEquals("deleted", shown[1])
    }

    @Test
    fun `a signed-out user is asked to sign in before writing a note`() {
        // Signed out, start alone triggers the sign-in request, with no send needed.
        presenter().start()

        assertEquals(listOf("sign in"), shown)
    }
}
