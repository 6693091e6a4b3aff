/*
 * Wraps the daily tip read from Remote Config in an RxJava Single. Subscribing starts a fetch,
 * then chains a fetch-and-activate. The completion listener parses the activated JSON value into a
 * DailyTipRemote and emits it, or emits an error. The subscriber passes itself to the listener so
 * the listener can reach the repository.
 */
package com.zensavo.cookeat.firebase.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zensavo.modcore.extension.rx.safeOnError
import com.zensavo.modcore.extension.rx.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

internal class DailyTipSubscriber(val repository: RemoteConfigRepository) : SingleOnSubscribe<DailyTipRemote> {
    override fun subscribe(emitter: SingleEmitter<DailyTipRemote>) {
        // Fetch first, then activate the fetched values before reading them
        repository.firebaseRemoteConfig.fetch(CACHE_EXPIRATION_TIME_IN_SECONDS)
                .continueWithTask { fetchTask ->
                    fetchTask.result
                    repository.fetchAndActivate()
                }
                .addOnCompleteListener(DailyTipCompleteListener(this, emitter))
    }
}

/**
 * Completes with the fetchAndActivate task, which fails when the fetch or the activation fails.
 */
private class DailyTipCompleteListener(val subscriber: DailyTipSubscriber, val emitter: SingleEmitter<DailyTipRemote>) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val remoteConfigValue = subscriber.repository.firebaseRemoteConfig.getValue(DAILY_TIP_REMOTE_CONFIG_KEY)
            // A value that did not come from the remote source is only logged; the default or
            // cached value is still parsed and emitted.
            if (remoteConfigValue.source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                Timber.d("Remote Config fetched from local")
            }
            val json = remoteConfigValue.asString()
            Timber.d("DailyTip : %s", json)
            try {
                val dailyTipRemote = Gson().fromJson(json, DailyTipRemote::class.java)
                emitter.safeOnSuccess(dailyTipRemote)
            }
            catch (je: JsonSyntaxException){
                emitter.safeOnError(je)
            }
        }
        else {
            Timber.w("Firebase cant fetch remote config")
            emitter.safeOnError(RuntimeException("Firebase cant fetch remote config"))
        }
    }
}
