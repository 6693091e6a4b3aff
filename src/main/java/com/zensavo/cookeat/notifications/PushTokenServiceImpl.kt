/*
 * Keeps the push token in Hawk next to a changed flag and uploads the token to the user's profile
 * when that flag is set. savePushToken stores the token and raises the flag.
 * savePushTokenToProfile sends only while the flag is raised and a token exists, and clears the
 * flag only after the upload completes, so a failed or skipped send is attempted again on the next
 * call. An upload needs an authenticated user and a profile identifier. It carries the IoT data of
 * the first registered addon that matches a household product with complete IoT fields, or none if
 * no addon matches. Every Hawk access first checks Hawk.isBuilt.
 */
package com.zensavo.cookeat.notifications

import com.zensavo.cookeat.notifications.repository.model.IotThing
import com.zensavo.cookeat.notifications.repository.model.NotificationTokenBody
import com.zensavo.cookeat.notifications.repository.remote.PushNotificationDataSource
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.repository.model.sharedmodel.CoupleId
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Hawk storage keys for the token and its pending-upload flag.
 */
private const val FIREBASE_TOKEN_KEY = "FIREBASE_TOKEN_KEY"
private const val FIREBASE_TOKEN_CHANGED_KEY = "FIREBASE_TOKEN_CHANGED_KEY"

internal class PushTokenServiceImpl(
        private val pushNotificationDataSource: PushNotificationDataSource,
        private val userApi: UserApi,
        private val addonManager: AddonManager
) : PushTokenService {
    
    override fun getPushToken(): String? {
        return if (Hawk.isBuilt()) {
            Hawk.get<String>(FIREBASE_TOKEN_KEY, null)
        } else {
            null
        }
    }
    
    /**
     * When Hawk is not built the token is neither stored nor flagged, so it is dropped.
     */
    override fun savePushToken(pushToken: String) {
        if (Hawk.isBuilt()) {
            Hawk.put(FIREBASE_TOKEN_KEY, pushToken)
            Hawk.put(FIREBASE_TOKEN_CHANGED_KEY, true)
        }
    }
    
    override fun isPushTokenChanged(): Boolean {
        return if (Hawk.isBuilt()) {
            Hawk.get(FIREBASE_TOKEN_CHANGED_KEY, false)
        } else {
            false
        }
    }
    
    override fun savePushTokenToProfile() {
        // On vérifie que le token a été modifié
        if (isPushTokenChanged()) {
            getPushToken()?.let {
                // puis qu'il est bien non null.
                sendPushToken(it) {
                    // Runs only on upload completion; on any earlier exit or error the flag stays
                    // true.
                    Hawk.put(FIREBASE_TOKEN_CHANGED_KEY, false)
                }
            }
        }
    }
    
    private fun sendPushToken(refreshedToken: String, callback: () -> Unit) {
        // An unauthenticated user sends nothing and the changed flag stays raised.
        if (userApi.isUserAuthenticated()) {
            userApi.getProfile()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                    onError = {
                                        Timber.e("Failed to load profile to send push token!")
                                    },
                                    onSuccess = { profile ->
                                        profile.identifier?.let { identifier ->
                                            val iotThings = addonManager.registeredAddons.map { origin -> origin.toIotThing(profile) }
                                            
                                            // Le premier thing trouvé est envoyé avec le token
                                            for (iotThing in iotThings) {
                                                // Example: with addons [A without a matching
                                                // product, B with one], A logs a warning, then B's
                                                // thing is sent and the lambda returns.
                                                if (iotThing != null) {
                                                    sendPushToken(refreshedToken, identifier, iotThing, callback)
                                                    return@subscribeBy
                                                }
                                                Timber.w("no iot appliance detected to send push token !")
                                            }
                                            // Reached when there are no addons or none yields an
                                            // IotThing; the token is sent without IoT data.
                                            sendPushToken(refreshedToken, identifier, null, callback)
                                        }
                                    }
                            )
                            .ignoreDisposable()
        }
    }
    
    /**
     * The third NotificationTokenBody argument is always null from this method.
     */
    private fun sendPushToken(refreshedToken: String, profileIdentifier: CoupleId, iotThing: IotThing? = null, callback: () -> Unit) {
        Timber.d("Sending push token")
        // No observeOn is applied, so the callback and its Hawk write run on whatever thread the
        // completion arrives on.
        pushNotificationDataSource.updatePushToken(NotificationTokenBody(refreshedToken, profileIdentifier, null, iotThing))
                        .subscribeBy(
                                onComplete = {
                                    callback()
                                    Timber.i("Push token sent")
                                },
                                onError = {
                                    Timber.e(it, "Failed to send Push Token!")
                                }
                        )
                        .ignoreDisposable()
    }
    
    /**
     * Takes the first household product whose appliance equals this addon's applianceId and that
     * has IoT data.
     */
    private fun AbsAddon.toIotThing(profile: Profile): IotThing? {
        val iot = profile.household?.products
                ?.firstOrNull { product -> this@toIotThing.applianceId == product.appliance && product.iot != null }
                ?.iot
        
        // If any of the three IoT fields is null the addon yields no thing and is skipped by the
        // caller.
        return if (iot != null && iot.functionalId != null && iot.thingType != null && iot.source != null) {
            IotThing(iot.functionalId!!, iot.thingType!!, iot.source!!)
        } else null
    }
}
