/*
 * Checks reachability by opening a TCP socket to one host, either once or repeatedly until it
 * succeeds or times out.
 */
package com.zensavo.modcore.service.internet

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.concurrent.TimeUnit

private const val CONNECTION_TIMEOUT_MS = 1500

/**
 * Tells whether the internet is reachable, by opening a connection to [host]: a URL (its host and
 * port) or a bare host name or address (its DNS port).
 */
class InternetConnectivityReceiver(private val host: String) {

    /**
     * The blocking work runs on whatever scheduler the caller subscribes on. Any exception, a
     * malformed URI included, gives false and never an error.
     */
    fun isThereInternetConnectivity(): Single<Boolean> = Single.fromCallable {
        try {
            // use closes the socket right after a successful connect, and nothing is sent over it.
            Socket().use { it.connect(address(), CONNECTION_TIMEOUT_MS) }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Completes as soon as a check, run every [intervalInSeconds], finds the internet; fails with
     * a TimeoutException after [timeoutInSeconds].
     */
    fun waitForInternetConnection(intervalInSeconds: Long, timeoutInSeconds: Long): Completable =
            Observable.interval(0, intervalInSeconds, TimeUnit.SECONDS)
                    .concatMapSingle { isThereInternetConnectivity() }
                    .filter { it }
                    .firstOrError()
                    .ignoreElement()
                    .timeout(timeoutInSeconds, TimeUnit.SECONDS)

    private fun address(): InetSocketAddress {
        val uri = if (host.contains("://")) URI(host) else null
        // A URL with an explicit port keeps that port. An http URL without one gets 80, any other
        // scheme gets 443, and a bare host gets 53.
        val port = when {
            uri == null -> 53
            uri.port != -1 -> uri.port
            uri.scheme == "http" -> 80
            else -> 443
        }
        return InetSocketAddress(uri?.host ?: host, port)
    }
}
