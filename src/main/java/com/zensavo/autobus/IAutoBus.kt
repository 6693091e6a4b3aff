/*
 * The bus contract, typed by a packet bound T, so listen and publish accept only packet classes
 * below T.
 */
package com.zensavo.autobus

import com.zensavo.autobus.packet.BusPacket

import io.reactivex.Observable

interface IAutoBus<T : BusPacket> {
    /**
     * Packets of packetClass published from now on, plus the latest one already published when a
     * passenger's IdentityPacket names packetClass among its consumed events.
     */
    fun <P : T> listen(packetClass: Class<P>): Observable<P>

    fun publish(packet: T)
}
