/*
 * Drops incoming Firebase push messages whose data marks them as coming from "iot" while the app
 * lifecycle reports the foreground, and hands every other message to the base
 * FirebaseMessagingService. The lifecycle state is read at the moment each message arrives.
 */
package com.zensavo.cookeat.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zensavo.cookeat.utils.CookeatApplicationLifecycle
import org.koin.android.ext.android.inject
import timber.log.Timber

private const val SOURCE_DATA_KEY = "source"

private const val SOURCE_IOT_VALUE = "iot"

class CktFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Resolved lazily from Koin when a message first arrives.
     */
    private val applicationLifecycle: CookeatApplicationLifecycle by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val source = data[SOURCE_DATA_KEY]
        Timber.d("Remote message received: %s", remoteMessage)
        Timber.d("Remote message received data %s", data)
        // A message without a source key gives null, which never equals "iot", so it always passes
        // on.
        if (source == SOURCE_IOT_VALUE && applicationLifecycle.currentState === CookeatApplicationLifecycle.State.FOREGROUND) {
            // IOT messages are not passed on while the app is in the foreground
            return
        }
        super.onMessageReceived(remoteMessage)
    }
}
