/*
 * Keeps the last recorded internet connection state, which starts as Other.
 */
package com.zensavo.modpairingiotoverwifi.service.memory

import timber.log.Timber

class InternetConnectionStateMemory {

    var savedInternetConnectionState: InternetConnectionState = InternetConnectionState.Other
        set(value) {
            Timber.d("New memory state : %s", value)
            field = value
        }
}
