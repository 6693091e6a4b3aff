package com.zensavo.cookeat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.splashscreen.SplashScreenActivity
import org.junit.Assert.assertTrue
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
