package com.zensavo.cookeat.notifications.repository.remote

import com.zensavo.cookeat.notifications.repository.model.NotificationTokenBody
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths start with a slash, so Retrofit resolves them against the host root and drops any path in
 * the gateway base URL.
 */
internal interface PushNotificationRetrofit {

    /**
     * Sends the FCM token to the notification tokens endpoint.
     */
    @POST("/common-api/v3/notificationTokens")
    fun registerFcmToken(@Body tokenBody: NotificationTokenBody): Completable
}
