/*
 * Shares one stream of Unit events and passes at most one event per second.
 */
package com.zensavo.modpairingiotoverwifi.extension

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun Observable<Unit>.shareAndDefaultThrottle() =
    share().throttleFirst(1, TimeUnit.SECONDS)
