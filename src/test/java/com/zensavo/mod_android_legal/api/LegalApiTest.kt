/*
 * Robolectric tests of LegalApi against a BackendServer started for each test and stopped after.
 * The first test syncs the market's legal texts, checks that the sync is no longer expired, reads
 * the terms of use back, deletes the data and checks that the sync is expired and the read finds
 * nothing. The second stops the server and retries the sync from its failure callback. idleUntil
 * drives the main looper while they wait on callbacks.
 */
package com.zensavo.mod_android_legal.api

import android.app.Application
import android.os.Looper
import com.zensavo.backend.BackendServer
import com.zensavo.mod_android_legal.Utils.PrefHelper
import com.zensavo.mod_android_legal.api.beans.LegalObject
import com.zensavo.mod_android_legal.objects.EnumContentType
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

    /**
     * Polls for up to ten seconds, idling the main looper every 20 ms so callbacks posted there
     * run. It returns quietly on timeout and leaves the failure to the assertion that follows.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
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
        // This is asserted right after the call, with no idling, so the test expects the query
        // callback to run before getContentType returns.
        assertEquals(listOf("Terms of use"), titles)

        // Deleting the data must both expire the sync and empty the table the query reads.
        api.deleteData()
        assertTrue(PrefHelper.isSyncExpired())
        titles.clear()
        api.getContentType(EnumContentType.TERMS_OF_USE, query)
        assertTrue(titles.isEmpty())
    }

    @Test
    fun `a sync retried from the failure callback tells its caller how it ended`() {
        // With the server down the first sync fails, and the retry inside onSyncFail must still
        // reach one of its own callbacks.
        server.stop()
        var retryEnded = false
        api.sync(object : GSSyncCallback {
            override fun onSyncFinish() {}

            override fun onSyncFail() {
                api.sync(object : GSSyncCallback {
                    override fun onSyncFinish() {
                        retryEnded = true
                    }

                    override fun onSyncFail() {
                        retryEnded = true
                    }
                })
            }
        })
        idleUntil { retryEnded }
        // Either callback sets the flag, so this fails only if the retry never reports back within
        // idleUntil's ten seconds.
        assertTrue(retryEnded)
    }
}
