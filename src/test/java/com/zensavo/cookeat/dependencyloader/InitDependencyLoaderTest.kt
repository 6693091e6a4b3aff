/*
 * Raises the minimum app version that the shared back end serves above the app's own version, then
 * checks that the start halts at the gate. The must-upgrade alert is shown, the dependency loader
 * reports MUST_UPGRADE, and the splash has not shown the cookie consent dialog. The catalogue
 * value is changed in place by reflection and restored afterwards.
 */
package com.zensavo.cookeat.dependencyloader

import com.google.gson.JsonObject
import com.zensavo.backend.BackendServer
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class InitDependencyLoaderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `a start stops at the must-upgrade gate when the server asks for a newer version`() {
        // Reaches the back end's catalogue JSON through its private accounts, catalogue and data
        // fields, so the value it serves can be changed for this one test.
        val data = BackendServer::class.java.getDeclaredField("accounts").apply { isAccessible = true }.get(backend.server).let { accounts ->
            accounts.javaClass.getDeclaredField("catalogue").apply { isAccessible = true }.get(accounts)
        }.let { catalogue -> catalogue.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(catalogue) as JsonObject }
        val minVersion = data.get("minVersion")
        // With 99.0.0 as the minimum, the server asks for a version newer than the app's.
        data.addProperty("minVersion", "99.0.0")
        try {
            val splash = AppStart.launch()
            AppStart.until { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals(app.getString(R.string.common_mustupgrade_alert_title), shadowOf(ShadowDialog.getLatestDialog()).title)
            assertEquals(AbsLoaderService.LoadState.MUST_UPGRADE, GlobalContext.get().koin.get<AppDependencyLoader>().currentState)
            // The legal cookie dialog fragment is absent from the splash while the gate is up.
            assertTrue(!(splash.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG) != null))
        } finally {
            // The old value is put back even when an assertion fails, because the back end is a
            // class rule shared by every test in the class.
            data.add("minVersion", minVersion)
        }
    }
}
