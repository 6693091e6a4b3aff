/*
 * Tests CacheProvider's refresh and stale-data rules with a one-slot in-memory Persistor and a
 * remote DataProvider that counts its calls. Each remote success is a Data valued query#calls, so
 * the value shows which fetch produced it. The tests age the cached object by moving its cacheDate
 * back. A 2,000 ms shift makes it due for a refetch, and 12,000 ms in all makes it too old to
 * serve even when the remote fails.
 */
package com.zensavo.modcache

import com.zensavo.modcache.contract.CacheObject
import com.zensavo.modcache.contract.CacheProviderCallback
import com.zensavo.modcache.contract.DataProvider
import com.zensavo.modcache.contract.DataProviderCallback
import com.zensavo.modcache.contract.Persistor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CacheProviderTest {

    private class Data(val value: String) : CacheObject {
        override var cacheDate = 0L
        override var cachePolicyIdentifier: String? = null
    }

    private class MemoryPersistor : Persistor<String, String> {
        var stored: CacheObject? = null
        /**
         * Ignores the query and answers with the last saved object, or null before any save.
         */
        override fun get(query: String, dataProviderCallback: DataProviderCallback<String>?) {
            dataProviderCallback?.onSuccess(stored)
        }
        override fun save(cacheObject: CacheObject, dataProviderCallback: DataProviderCallback<String>?) {
            stored = cacheObject
            dataProviderCallback?.onSuccess(cacheObject)
        }
        override fun clearCache(cachePolicy: CachePolicy, dataProviderCallback: CacheProviderCallback<String>?) {
            stored = null
        }
        override fun trimCache(cachePolicy: CachePolicy) {}
    }

    private class Remote : DataProvider<String, String> {
        var calls = 0
        var failing = false
        /**
         * calls also counts failed requests, and failing turns every answer into
         * onFail("offline").
         */
        override fun get(query: String, dataProviderCallback: DataProviderCallback<String>?) {
            calls++
            if (failing) dataProviderCallback?.onFail("offline") else dataProviderCallback?.onSuccess(Data("$query#$calls"))
        }
    }

    private class Answer : CacheProviderCallback<String> {
        var served: CacheObject? = null
        var error: String? = null
        override fun onSuccess(cacheObject: CacheObject?) { served = cacheObject }
        override fun onFail(error: String) { this.error = error }
    }

    private val persistor = MemoryPersistor()
    private val remote = Remote()
    private val provider = CacheProvider(persistor, remote).apply {
        addCachePolicy(CachePolicy("POLICY", 1, 1_000L, 10_000L))
    }

    /**
     * The fakes call back before returning, so the Answer is already filled when get() hands it
     * back.
     */
    private fun get() = Answer().also { provider["POLICY", "programs", it] }

    @Test
    fun servesCachedDataUntilItsRefreshDurationHasPassed() {
        val first = get().served as Data
        assertEquals("programs#1", first.value)
        assertEquals("POLICY", first.cachePolicyIdentifier)
        // The same instance comes back with no second remote call, so a fresh entry is served from
        // the persistor.
        assertSame(first, get().served)

        first.cacheDate -= 2_000L
        assertEquals("programs#2", (get().served as Data).value)
        assertEquals(2, remote.calls)
    }

    @Test
    fun servesStaleDataWhenTheProviderFailsOnlyWithinItsValidity() {
        val cached = get().served!!
        remote.failing = true

        cached.cacheDate -= 2_000L
        // The entry is due for refresh but the remote fails, so the still-valid cached instance is
        // served instead of an error.
        assertSame(cached, get().served)

        cached.cacheDate -= 10_000L
        assertEquals("offline", get().error)
    }
}
