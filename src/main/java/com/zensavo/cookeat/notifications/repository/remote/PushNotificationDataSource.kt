/*
 * Declares the remote contract for registering a push token, returning a completion signal.
 */
package com.zensavo.cookeat.notifications.repository.remote

import com.zensavo.cookeat.notifications.repository.model.NotificationTokenBody
import io.reactivex.Completable

internal interface PushNotificationDataSource {

    fun updatePushToken(tokenBody: NotificationTokenBody): Completable
}
