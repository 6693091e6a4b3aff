/*
 * Robolectric tests of the news list against a local back end. The news module is set up with a
 * listener that records selected news, and Koin is given this test's bus and a collector that
 * drops every event. The settings packets published on the bus point the module at the server.
 * Each test publishes its settings before showing the fragment or calling the API. tearDown clears
 * the API's cache before stopping Koin and the server, so the next test starts without kept news.
 */
package com.zensavo.modnews.ui.newslist

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.autobus.packet.UpgradePacket
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.AppStart
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnews.api.NewsApi
import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType
import com.zensavo.modnews.integration.autobus.NewsPacket
import com.zensavo.modnews.integration.initModNews
import com.zensavo.modnews.ui.OnNewsEventListener
import com.zensavo.modnews.ui.R
import com.zensavo.modnews.ui.config.NewsUiModuleConfiguration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsListFragmentTest {

    private lateinit var server: BackendServer
    /**
     * The Koin module below hands this same instance to the news module, so packets published here
     * reach it.
     */
    private val bus = AutoBus(false)
    /**
     * Filled by the listener given to initModNews, one entry per onNewsSelected call.
     */
    private val selected = mutableListOf<News>()

    @Before
    fun setUp() {
        // The server's address is read back later through baseUrl() when the settings are
        // published.
        server = BackendServer.start(0)
        initModNews(RuntimeEnvironment.getApplication(), NewsUiModuleConfiguration(object : OnNewsEventListener {
            override fun onNewsSelected(news: News) {
                selected.add(news)
            }
        }))
        // Loaded after initModNews; these definitions supply the bus and the silent event
        // collector that the module gets from Koin.
        loadKoinModules(module {
            single<IAutoBus<BusPacket>> { bus }
            single<GSEventCollector> {
                object : GSEventCollector() {
                    override fun collectEvent(event: GSEvent) {}
                    override fun collectPageLoad(page: GSPageLoadEvent) {}
                }
            }
        })
    }

    @After
    fun tearDown() {
        // The cache is cleared while Koin still holds the API, so no news is kept for the test
        // that expects none.
        GlobalContext.get().koin.get<NewsApi>().invalidateCache().blockingAwait()
        stopKoin()
        server.stop()
    }

    /** What the app's configuration publishes on the bus: back end, client, locale and versions. */
    private fun publishSettings(shouldUpgrade: Boolean) {
        // The back end's base URL is the server's address with a trailing slash added.
        bus.publish(SebEnvPacket("LOCAL_API_KEY", "PRO_COOKEAT", server.baseUrl() + "/", "PRO", "test"))
        bus.publish(NetworkPacket(OkHttpClient(), "test"))
        bus.publish(LocalePacket("fr", "FR", "GS_FR", "test"))
        bus.publish(NewsPacket("youtube-key", "test"))
        // The flag decides whether an upgrade item heads the news, as the second test checks.
        bus.publish(UpgradePacket(shouldUpgrade, false, "test"))
    }

    private fun showNews(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views can be found as soon as this
        // returns.
        activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, NewsListFragment.newInstance("News")).commitNow()
        return activity
    }

    @Test
    fun `the list shows the market's news from the back end`() {
        publishSettings(shouldUpgrade = false)
        val activity = showNews()
        val list = activity.findViewById<RecyclerView>(R.id.rv_news)

        // Loading does not finish when the fragment is shown, so the test waits until the adapter
        // is set before it reads the counts.
        AppStart.until { list.adapter != null }

        // GS_FR/fr holds three news; the one already ended is left out, and the others come in order.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        // Measuring and laying out at 1080 by 1920 creates the view holders.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking the first row reports its news to the listener; the first of the two news shown
        // is "N1".
        assertEquals("N1", selected.single().id)
    }

    @Test
    fun `an upgrade due comes first in the news`() {
        publishSettings(shouldUpgrade = true)

        // Calls the API directly, with no fragment, and blocks until the list is built.
        val news = GlobalContext.get().koin.get<NewsApi>().getAllNews().blockingGet()

        assertEquals(NewsType.SHOULD_UPGRADE, news[0].type)
        // The upgrade item links to the store page of this app's own package name.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().packageName, news[0].externalLink)
    }

    @Test
    fun `without back end nor kept news the list says there is none`() {
        // The server is stopped before the settings name it, so the module has nothing to fetch.
        // tearDown's cache clear in earlier tests leaves nothing kept.
        server.stop()
        publishSettings(shouldUpgrade = false)
        val activity = showNews()
        val noNews = activity.findViewById<TextView>(R.id.tv_no_news)

        // The test passes once the no-news text is shown; it has no assertion beyond this wait.
        AppStart.until { noNews.visibility == View.VISIBLE }
    }
}
