/*
 * A publish/subscribe hub. listen wraps each subscriber's emitter in a Listener kept in a shared
 * list. publish first works out, under the lock, which listener gets which packet, then calls the
 * listeners after the lock is released. The shared state is the map of the latest packet of each
 * class and each listener's served flag.
 */
package com.zensavo.autobus

import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import timber.log.Timber

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Delivers each packet to the listeners of its type and keeps the latest packet of each type, so
 * that a passenger joining late gets it in answer to its IdentityPacket. debug logs the traffic.
 */
class AutoBus(private val debug: Boolean) : IAutoBus<BusPacket> {

    /**
     * packetClass both filters packets, through isInstance so subclasses match as well, and casts
     * them before onNext.
     */
    private class Listener<P : Any>(val packetClass: Class<P>, val emitter: ObservableEmitter<P>) {
        @Volatile
        var served = false

        fun deliver(packet: BusPacket) {
            emitter.onNext(packetClass.cast(packet))
        }
    }

    private val latestPackets = ConcurrentHashMap<Class<*>, BusPacket>()
    private val listeners = CopyOnWriteArrayList<Listener<*>>()

    override fun <P : BusPacket> listen(packetClass: Class<P>): Observable<P> =
        Observable.create { emitter ->
            val listener = Listener(packetClass, emitter.serialize())
            listeners.add(listener)
            // Removing the listener on dispose keeps dead emitters out of later deliveries.
            emitter.setCancellable { listeners.remove(listener) }
        }

    /**
     * The listeners run outside the bus's lock: their own work (a Koin definition that publishes,
     * another publish) can wait for a lock that another publisher holds.
     */
    override fun publish(packet: BusPacket) {
        deliveries(packet).forEach { (listener, delivered) -> listener.deliver(delivered) }
    }

    /**
     * Synchronized so that the latest packet of each type, and who is served with it, follow the order
     * the packets were published in.
     */
    @Synchronized
    private fun deliveries(packet: BusPacket): List<Pair<Listener<*>, BusPacket>> {
        val deliveries = mutableListOf<Pair<Listener<*>, BusPacket>>()
        if (debug) Timber.d("AutoBus: %s from %s", packet.javaClass.simpleName, packet.packetSource)
        if (packet is IdentityPacket) {
            if (debug) Timber.d("AutoBus: %s reads %s, writes %s", packet.packetSource,
                    packet.consumedEvents.map { it.simpleName }, packet.producedEvents.map { it.simpleName })
            // Replay matches the exact class and skips listeners already served. For example, a
            // listener on AuthPacket that has already had a live AuthPacket is not sent the stored
            // one again.
            packet.consumedEvents.forEach { type ->
                latestPackets[type]?.let { latest ->
                    listeners.filter { it.packetClass == type && !it.served }.forEach { deliveries += it to latest }
                }
            }
        }
        // Stored under the exact runtime class, after the replay above, so an IdentityPacket is
        // itself stored like any other packet.
        latestPackets[packet.javaClass] = packet
        listeners.filter { it.packetClass.isInstance(packet) }.forEach { deliveries += it to packet }
        // Any delivery, live or replayed, marks the listener served, so later identities do not
        // replay to it.
        deliveries.forEach { it.first.served = true }
        return deliveries
    }
}
