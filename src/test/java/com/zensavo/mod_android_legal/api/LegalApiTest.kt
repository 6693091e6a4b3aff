package com.zensavo.mod_android_legal.api

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.zensavo.backend.BackendServer
import com.zensavo.mod_android_legal.R
import com.zensavo.mod_android_legal.Utils.PrefHelper
import com.zensavo.mod_android_legal.api.beans.LegalObject
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback
import com.zensavo.mod_android_legal.objects.EnumContentType
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modcore.GSQueryException
import com.zensavo.modcore.callback.GSQueryCallback
import com.zensavo.modcore.callback.GSSyncCallback
import io.realm.RealmResults
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalApiTest {

    private lateinit var server: BackendServer
    private lateinit var api: LegalApi

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        LegalApi.initialize(RuntimeEnvironment.getApplication(),
            GSModuleConfig.Builder(server.baseUrl() + "/", "PRO", "GS_GB", "en", "LOCAL_API_KEY")
                .setAPIVersion("v2")
                .setOkHttpClient(OkHttpClient())
                .build())
        api = LegalApi.getInstance()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `the consent dialog keeps the cookies the user chose`() {
        api.loadCookies()
        assertTrue(api.isCookiesAvailable && !api.isSavedCookies)
        api.resetAllCookiesTrackers()
        var chosen: Map<String, Boolean>? = null
        var dismissed = false
        api.setLegalDialogCallback(object : LegalDialogCallback {
            override fun onUserNeedsToReadMore() {}
            override fun onUserAccept(activity: Activity) {}
            override fun onUserChangeCookiesStates(activity: Activity, cookieStateHashMap: Map<String, Boolean>) {
                chosen = cookieStateHashMap
            }
        })
        api.setLegalDialogDismissCallback { dismissed = true }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LegalCookieDialogFragment.newInstanceDefaultBehavior(LegalCookieDialogFragment.DISPLAY_MODE_FULL_SCREEN)
            .show(activity.supportFragmentManager, LegalCookieDialogFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(LegalCookieDialogFragment.TAG)!!.requireView()
        dialog.findViewById<View>(R.id.bt_legal_cookie_customize).performClick()
        (dialog.findViewById<LinearLayout>(R.id.ll_legal_cookie_list).getChildAt(1) as SwitchCompat).isChecked = true
        dialog.findViewById<View>(R.id.bt_legal_cookie_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(mapOf("audience" to false, "custom" to true, "advertising" to false), chosen)
        assertTrue(dismissed)
        assertTrue(api.isSavedCookies)
        assertTrue(api.isCookiesAllowed("custom"))
        assertFalse(api.isCookiesAllowed("audience"))
    }

    @Test
    fun `a legal text of the market is synced and read back until the data is deleted`() {
        var synced = false
        api.sync(object : GSSyncCallback {
            override fun onSyncFinish() {
                synced = true
            }

            override fun onSyncFail() {}
        })
        idleUntil { synced }
        assertFalse(PrefHelper.isSyncExpired())

        val titles = mutableListOf<String>()
        val query = object : GSQueryCallback<LegalObject> {
            override fun onQuerySuccess(results: RealmResults<LegalObject>) {
                results.forEach { titles += it.title }
            }

            override fun onQueryFail(exception: GSQueryException) {}
        }
        api.getContentType(EnumContentType.TERMS_OF_USE, query)
        assertEquals(listOf("Terms of use"), titles)

        api.deleteData()
        assertTrue(PrefHelper.isSyncExpired())
        titles.clear()
        api.getContentType(EnumContentType.TERMS_OF_USE, query)
        assertTrue(titles.isEmpty())
    }
}
