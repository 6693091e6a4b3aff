/*
 * Wraps the header image URL lookup in a Single. Subscribing starts a Remote Config fetch, and on
 * completion the listener reads the device-specific URL from the repository and emits it, or emits
 * an error when it is null or empty.
 */
package com.zensavo.cookeat.firebase.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zensavo.modcore.extension.rx.safeOnError
import com.zensavo.modcore.extension.rx.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class MyUniverseHeaderSubscriber(val repository: RemoteConfigRepository) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        repository.firebaseRemoteConfig.fetch(CACHE_EXPIRATION_TIME_IN_SECONDS)
                .addOnCompleteListener(MyUniverseHeaderCompleteListener(this, emitter))
    }
}

private class MyUniverseHeaderCompleteListener(private val subscriber: MyUniverseHeaderSubscriber,
                                               private val emitter: SingleEmitter<String>):OnCompleteListener<Void> {
    override fun onComplete(it: Task<Void>) {
        // Runs whether or not the fetch succeeded, so a failed fetch still emits any value that is
        // already active.
        val url = subscriber.repository.getHeaderUrlForDevice()
        if (url.isNullOrEmpty()) {
            emitter.safeOnError(Throwable("Unable to get MY_UNIVERS_HEADER_REMOTE_CONFIG_KEY from firebaseRemoteConfig"))
        }
        else emitter.safeOnSuccess(url!!)
    }
}
