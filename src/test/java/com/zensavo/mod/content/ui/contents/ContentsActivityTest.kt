/*
 * Robolectric tests open the content screens against a BackendServer started for each test. setUp
 * initializes the core services, navigation and ContentApi on that server, then builds a plain
 * activity to launch from. Each test asks ContentApi's navigator for a screen, uses started() to
 * resolve the launched intent and build that activity, then waits for its views to fill. tearDown
 * deletes the stored content before stopping Koin and the server, so no test reads another's data.
 */
package com.zensavo.mod.content.ui.contents

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.AppStart
import com.zensavo.mod.content.R
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.model.ContentType
import com.zensavo.mod.content.ui.contentdetail.ContentDetailActivity
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modnavigation.service.NavigationManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentsActivityTest {

    private lateinit var server: BackendServer
    private lateinit var launcher: AppCompatActivity

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // Koin is started through initCoreServices here, which is why tearDown still calls
        // stopKoin.
        initCoreServices(app)
        NavigationManager.init(app.getString(com.zensavo.cookeat.R.string.app_scheme), app.getString(com.zensavo.cookeat.R.string.app_host))
        ContentApi.initialize(app, GSModuleConfig.Builder(server.baseUrl() + "/", "PRO", "GS_FR", "fr", "LOCAL_API_KEY")
                .setOkHttpClient(OkHttpClient())
                .setAPIVersion("v2")
                .build())
        launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Deleting the data while the module is still set up keeps stored content from carrying
        // into the next test.
        ContentApi.getInstance().deleteData()
        stopKoin()
        server.stop()
    }

    /** The screen the last navigation asked for, as the manifest resolves it. */
    private inline fun <reified T : AppCompatActivity> started(from: AppCompatActivity): T {
        // Takes the launcher's next started intent, so each call consumes one navigation.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, from.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * The adapter's items in order, compared as a list against the expected titles.
     */
    private fun titles(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) }

    @Test
    fun `a content the market does not have shows the empty text`() {
        // An id the back end has no content for, so the detail screen must show its empty text.
        ContentApi.getContentNavigator().startContentDetailActivity(launcher, ContentType.FAQ, "unknown", "FAQ")
        val detail = started<ContentDetailActivity>(launcher)

        AppStart.until { detail.findViewById<View>(R.id.tv_content_detail_empty).visibility == View.VISIBLE }
    }

    @Test
    fun `the web FAQ without content falls back to the FAQ's first section`() {
        // A web FAQ with no content id, for one appliance, is expected to list the FAQ's first
        // section instead.
        ContentApi.getContentNavigator().startContentsActivity(launcher, ContentType.WEBVIEW_FAQ, null, listOf("APPLIANCE_1050"), "FAQ")
        val list = started<ContentsActivity>(launcher).findViewById<ListView>(R.id.lv_contents)
        AppStart.until { list.adapter != null }

        assertEquals(listOf("Comment appairer mon appareil ?"), titles(list))
    }
}
