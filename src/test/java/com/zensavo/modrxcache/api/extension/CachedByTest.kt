/*
 * Checks cachedByMaybe against two CacheSystem implementations, in memory and Realm-backed. A
 * remote Single returns the key plus a running call number. A HashMap serves as the local store
 * and is read and written through Maybe and Completable. The expected strings show when the remote
 * is called: a value is read from the cache until it is older than the maximum age passed, or
 * until its key is invalidated. initModRxCache must run before any Realm cache system is created.
 */
package com.zensavo.modrxcache.api.extension

import android.app.Application
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.integration.data.inmemory.InMemoryCacheSystem
import com.zensavo.modrxcache.integration.data.initModRxCache
import com.zensavo.modrxcache.integration.data.local.RealmCacheSystem
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * One hour in milliseconds, long enough that nothing expires during a test.
 */
private const val HOUR = 3_600_000L

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CachedByTest {

    /**
     * The local store behind the cache; a key reads as absent until a remote result is written to
     * it.
     */
    private val local = HashMap<String, String>()
    /**
     * The remote call counter, so each returned value tells which call produced it: "a-3" is the
     * third remote call.
     */
    private var remoteCalls = 0

    @Before
    fun setUp() {
        initModRxCache(RuntimeEnvironment.getApplication())
    }

    /** Reads [key] through the cache: the remote answers "key-n" on its n-th call. */
    private fun fetch(key: String, maxAge: Long, cacheSystem: CacheSystem): String =
            Single.fromCallable { "$key-${++remoteCalls}" }
                    .cachedByMaybe(key, { Maybe.fromCallable<String> { local[key] } },
                            { value -> Completable.fromAction { local[key] = value } },
                            maxAge, maxAge, cacheSystem)
                    .blockingGet()

    @Test
    fun servesTheRemoteResultPerKeyUntilItExpires() {
        // Both systems run the same sequence; the store and the counter are reset for each, so
        // their expected values match.
        for (cacheSystem in listOf(InMemoryCacheSystem(), RealmCacheSystem("rxcache-test.realm"))) {
            local.clear()
            remoteCalls = 0
            assertEquals("a-1", fetch("a", HOUR, cacheSystem))
            // A hit: the counter stays at 1, so the remote was not called again.
            assertEquals("a-1", fetch("a", HOUR, cacheSystem))
            assertEquals("b-2", fetch("b", HOUR, cacheSystem))
            Thread.sleep(5)
            // After 5 ms, a maximum age of 1 ms makes a's entry too old, so the remote runs a
            // third time.
            assertEquals("a-3", fetch("a", 1, cacheSystem))
            // The refreshed "a-3" was written back, so an hour's maximum age serves it without
            // another call.
            assertEquals("a-3", fetch("a", HOUR, cacheSystem))
            // Refreshing a leaves b's entry and value untouched.
            assertEquals("b-2", fetch("b", HOUR, cacheSystem))
        }
    }

    @Test
    fun anInvalidatedKeyIsFetchedAgain() {
        val cacheSystem = RealmCacheSystem("rxcache-invalidate-test.realm")
        assertEquals("a-1", fetch("a", HOUR, cacheSystem))
        assertEquals("b-2", fetch("b", HOUR, cacheSystem))

        // Only a is invalidated, so the next read of a calls the remote (third call) while b still
        // comes from the cache.
        cacheSystem.invalidateCache("a").blockingAwait()

        assertEquals("a-3", fetch("a", HOUR, cacheSystem))
        assertEquals("b-2", fetch("b", HOUR, cacheSystem))
    }
}
