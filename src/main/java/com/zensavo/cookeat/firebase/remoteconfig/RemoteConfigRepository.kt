/*
 * Serves settings from Firebase Remote Config and sets a one-hour minimum fetch interval when it
 * is constructed. Each Single and Maybe wrapper starts a fetch per subscription and reads the
 * value once that fetch completes. isTablet chooses which header key is read.
 */
package com.zensavo.cookeat.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Maybe
import io.reactivex.Single

class RemoteConfigRepository(private val isTablet: Boolean,
                             internal val firebaseRemoteConfig: FirebaseRemoteConfig) : RemoteConfigDataSource {

    init {
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION_TIME_IN_SECONDS)
                .build()

        firebaseRemoteConfig.setConfigSettings(remoteConfigSettings)
    }

    override fun getDailyTip(): Single<DailyTipRemote> = Single.create(DailyTipSubscriber(this))

    override fun fetchAndActivate(): Task<Boolean> = firebaseRemoteConfig.fetchAndActivate()

    override fun isDraftApplianceAvailable(): Boolean {
        // The fetch is not awaited, so the returned flag is the value active at call time and any
        // new value applies only to later calls.
        fetchAndActivate()
        return firebaseRemoteConfig.getBoolean(DRAFT_APPLIANCE_AVAILABLE_REMOTE_CONFIG_KEY)
    }

    override fun getMyUniverseHeaderUrl() = Single.create(MyUniverseHeaderSubscriber(this))

    override fun getKitchenwareBuyOnlineUrl(kitchenwareKey: String): Maybe<String> {
        return Maybe.create { emitter ->
            firebaseRemoteConfig.fetch(CACHE_EXPIRATION_TIME_IN_SECONDS)
                    .addOnCompleteListener({
                        val url = firebaseRemoteConfig.getString(kitchenwareKey)
                        when {
                            url.isEmpty() -> emitter.onComplete()
                            else -> emitter.onSuccess(url)
                        }
                    })
        }
    }

    internal fun getHeaderUrlForDevice(): String? {
        // Tablets read the pad key and all other devices read the phone key.
        return if (isTablet) {
            firebaseRemoteConfig.getString(MY_UNIVERS_HEADER_PAD_REMOTE_CONFIG_KEY)
        } else {
            firebaseRemoteConfig.getString(MY_UNIVERS_HEADER_PHONE_REMOTE_CONFIG_KEY)
        }
    }
}
