/*
 * Sets up core services, the kitchen scale's Koin declarations and the navigation on a bare
 * Application. It then opens the scale declaration by its navigation path from a blank launcher
 * activity. Tapping the declare button must close the screen.
 */
package com.zensavo.cookeat.kitchenscale.declaration

import android.app.Application
import android.content.Intent
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.di.kitchenScaleModuleDeclaration
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modnavigation.service.NavigationManager
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScaleDeclarationActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Runs first: loadKoinModules below adds modules to a Koin context that must already be
        // started.
        initCoreServices(app)
        loadKoinModules(module { kitchenScaleModuleDeclaration() })
        NavigationManager.init(app.getString(R.string.app_scheme), app.getString(R.string.app_host))
        NavigationManager.getInstance().addNavigationDictionary(CookeatNavigationDictionary(app))
    }

    @After
    fun tearDown() {
        // Stops Koin, so the next test's setUp starts from no context.
        stopKoin()
    }

    @Test
    fun `the scale declaration opens from its path, declares the scale and closes`() {
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NavigationManager.getInstance().goTo(launcher, CookeatNavigationDictionary.ScaleDeclarationPath.TAG)
        val intent: Intent = shadowOf(launcher).nextStartedActivity
        // Resolving the intent shows that the path maps to the declaration screen.
        assertEquals(ScaleDeclarationActivity::class.java.name,
                launcher.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val screen = Robolectric.buildActivity(ScaleDeclarationActivity::class.java, intent).setup().get()
        screen.findViewById<Button>(R.id.bt_declare_scale).performClick()

        // Checked right after the click with no waiting, so the declaration must finish the screen
        // within the click itself.
        assertTrue(screen.isFinishing)
    }
}
