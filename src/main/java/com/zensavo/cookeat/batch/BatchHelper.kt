/*
 * Wraps the Batch SDK's static calls in one object. initialize sets the API key and enableBatch
 * follows consent. The user editor calls set the identifier, language and region, and each call
 * saves at once.
 */
package com.zensavo.cookeat.batch

import android.app.Activity
import android.content.Context
import com.batch.android.Batch
import com.batch.android.Config

/**
 * The app's entry to Batch (push and in-app messaging): its API key, the user's consent, identifier,
 * language and market.
 */
object BatchHelper {

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        Batch.setConfig(Config(apiKey))
    }

    /**
     * Follows the user's custom tracking consent; once opted in, the session of the shown activity
     * starts and the user is known by the given id.
     */
    @JvmStatic
    fun enableBatch(activity: Activity?, context: Context, enable: Boolean, customUserId: String?) {
        if (enable) {
            // Opting in comes first, before the identifier is set and the session starts; a null
            // activity skips the session start.
            Batch.optIn(context)
            updateCustomUserID(context, customUserId)
            activity?.let { Batch.onStart(it) }
        } else {
            Batch.optOut(context)
        }
    }

    @JvmStatic
    fun updateCustomUserID(context: Context, customUserId: String?) {
        Batch.User.editor().setIdentifier(customUserId).save()
    }

    @JvmStatic
    fun updateUserLangAndMarket(context: Context, lang: String, market: String) {
        Batch.User.editor().setLanguage(lang).setRegion(market).save()
    }

    /**
     * In-app messages show only while enabled (on the screens that allow them).
     */
    @JvmStatic
    fun enableInAppMessaging(enable: Boolean) {
        // The flag is inverted: enable = true turns do-not-disturb off so that messages show, and
        // false turns it on.
        Batch.Messaging.setDoNotDisturbEnabled(!enable)
    }

    /**
     * Shows the in-app message held back while messaging was off, if there is one.
     */
    @JvmStatic
    fun popPendingMessageIfNeeded(activity: Activity) {
        // popPendingMessage gives null when nothing is waiting, and then nothing is shown.
        Batch.Messaging.popPendingMessage()?.let { Batch.Messaging.show(activity, it) }
    }
}
