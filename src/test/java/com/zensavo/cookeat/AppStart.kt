package com.zensavo.cookeat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.splashscreen.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start as the manifest gives it (CookeatApplication and its launcher activity), for the
 * tests of its jobs: one app a test class (its JVM), against the back-end replacement on the port
 * that assets/domain.json names, which the test classes take in turn.
 */
object AppStart {

    fun startBackend(): BackendServer = BackendServer.start(8089)

    /** The back-end replacement for a test class: `companion object { @ClassRule @JvmField val backend = AppStart.Backend() }`. */
    class Backend : ExternalResource() {
        lateinit var server: BackendServer

        override fun before() {
            server = startBackend()
        }

        override fun after() = server.stop()
    }

    /** Runs the main looper while the app's background work goes on, until [done] or 20 s. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    fun launch(intent: Intent? = null, taskRoot: Boolean = true): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName))
            .apply { shadowOf(get()).setIsTaskRoot(taskRoot) }.setup().get()
    }

    fun started(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()
}
