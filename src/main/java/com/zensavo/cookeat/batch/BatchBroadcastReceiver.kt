package com.zensavo.cookeat.batch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zensavo.cookeat.notifications.PushTokenService
import com.orhanobut.hawk.Hawk
import org.koin.core.KoinComponent
import org.koin.core.get
import timber.log.Timber

class BatchBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    // Looked up on first use: the receiver may be made before Koin starts (Robolectric makes the
    // manifest's receivers with the application).
    private val pushTokenService: PushTokenService by lazy { get<PushTokenService>() }

    override fun onReceive(context: Context, intent: Intent) {
        val refreshedToken = intent.getStringExtra("registration_id")
        Timber.d("Refreshed token: " + refreshedToken)

        // A missing "registration_id" extra stores nothing.
        if (refreshedToken != null) {
            storeInSharedPrefIfNeeded(refreshedToken)
        }
    }

    private fun storeInSharedPrefIfNeeded(refreshedToken: String) {
        // Hawk must be built before the token can be read or saved; if it is not, the refreshed
        // token is dropped.
        if (Hawk.isBuilt()) {
            val previousToken = pushTokenService.getPushToken()
            // Saves only when the token is new or changed, so repeated broadcasts of the same
            // token cause no write.
            if (previousToken == null || refreshedToken != previousToken) {
                pushTokenService.savePushToken(refreshedToken)
            }
        }
    }
}
