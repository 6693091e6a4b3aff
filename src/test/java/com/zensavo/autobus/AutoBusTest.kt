/*
 * Checks AutoBus, built with true, on the JVM. A packet reaches only the listeners of its type. A
 * late listener named by an IdentityPacket gets the latest stored packet of each type it consumes,
 * once. A listener blocked on a lock does not stop another thread's publish. Listeners are
 * observed through RxJava test observers, and the assertions right after publish rely on delivery
 * completing within the call.
 */
package com.zensavo.autobus

import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.SebEnvPacket

import org.junit.Assert.assertEquals
import org.junit.Test

import java.util.concurrent.CountDownLatch

import kotlin.concurrent.thread

class AutoBusTest {

    /**
     * Each test gets a new bus, since JUnit makes a new instance of the class for every test
     * method.
     */
    private val bus = AutoBus(true)

    /**
     * Only the URL varies, so tests tell packets apart by envUrl.
     */
    private fun sebEnv(url: String) = SebEnvPacket("key", "domain", url, "PRO", "test")

    @Test
    fun publishedPacketReachesTheListenersOfItsType() {
        val sebEnv = bus.listen(SebEnvPacket::class.java).test()
        val network = bus.listen(NetworkPacket::class.java).test()

        bus.publish(sebEnv("http://localhost/a"))

        assertEquals(listOf("http://localhost/a"), sebEnv.values().map { it.envUrl })
        // The packet is of the SebEnv type only, so the NetworkPacket listener stays empty.
        network.assertNoValues()
    }

    @Test
    fun latePassengerGetsTheLatestPacketOfEachTypeItConsumes_once() {
        val early = bus.listen(SebEnvPacket::class.java).test()
        bus.publish(sebEnv("http://localhost/old"))
        bus.publish(sebEnv("http://localhost/new"))

        val late = bus.listen(SebEnvPacket::class.java).test()
        // The identity says its passenger consumes SebEnvPacket, which makes the bus hand the late
        // listener the newest stored one.
        bus.publish(IdentityPacket(listOf(SebEnvPacket::class.java), listOf(), "late"))

        // Only "new" arrives: the older packet was replaced, not kept for replay.
        assertEquals(listOf("http://localhost/new"), late.values().map { it.envUrl })
        // The early listener keeps its two live packets and gets no replay.
        assertEquals(2, early.valueCount())
    }

    @Test
    fun listenerOutsideAnIdentityGetsOnlyPacketsPublishedAfterIt() {
        // Published before anyone listens and with no identity asking for it, so it is never
        // replayed.
        bus.publish(LocalePacket("fr", "FR", "market-old", "test"))
        val locale = bus.listen(LocalePacket::class.java).test()

        bus.publish(LocalePacket("en", "GB", "market-new", "test"))

        assertEquals(listOf("market-new"), locale.values().map { it.market })
    }

    /** As at the app's start: a Koin definition publishes while it holds Koin's lock, and a listener resolves from Koin. */
    @Test(timeout = 20_000)
    fun listenerWaitingForALockThatAnotherPublisherHoldsDoesNotStopTheBus() {
        // The lock that the listener and the other publisher both take.
        val koinLock = Any()
        val listenerRuns = CountDownLatch(1)
        // Runs on the publishing thread: it signals that it started, then waits for koinLock.
        bus.listen(LocalePacket::class.java).subscribe {
            listenerRuns.countDown()
            synchronized(koinLock) {}
        }
        val lockHeld = CountDownLatch(1)
        val definition = thread {
            synchronized(koinLock) {
                lockHeld.countDown()
                // Waits until the main thread is inside the listener, where it blocks on the lock
                // this thread holds.
                listenerRuns.await()
                // Publishes while holding the lock the listener waits for. If this publish waited
                // for the main thread's delivery to end, neither thread could go on, and the
                // timeout would fail the test.
                bus.publish(sebEnv("http://localhost/a"))
            }
        }
        // The lock is held before the main thread publishes, so the listener really blocks.
        lockHeld.await()

        bus.publish(LocalePacket("fr", "FR", "market", "test"))

        // Returns once the other publish has gone through and the lock is released, which lets the
        // listener and the main publish finish.
        definition.join()
    }
}
