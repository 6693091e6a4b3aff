/*
 * Builds just enough of the app around a plain Application to start the news article activity,
 * then checks that an intent carrying no article makes it finish. setUp initialises navigation,
 * then Koin and the core services, and only then replaces the event collector with the shared one.
 * tearDown stops Koin so every test begins without a global Koin context.
 */
package com.zensavo.cookeat.news

import android.app.Application
import android.content.Intent
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsArticleActivityTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(context))
        context.startKoinIfNeeded()
        initCoreServices(context)
        // The app's analytics helper keeps the first collector it gets, so the tests share one.
        loadKoinModules(module { single<GSEventCollector> { ModRecipesTestRule.sharedCollector } })
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun `a news screen opened without its article closes at once`() {
        // ACTION_VIEW with no data and no extras is the intent without an article. setup() takes
        // the activity through create, start and resume, so a finish() called in any of them shows
        // as isFinishing.
        val activity = Robolectric.buildActivity(NewsArticleActivity::class.java, Intent(Intent.ACTION_VIEW)).setup().get()

        assertTrue(activity.isFinishing)
    }
}
