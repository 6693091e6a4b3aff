/*
 * Contract for storing a push token locally and pushing it to the user's profile.
 */
package com.zensavo.cookeat.notifications

interface PushTokenService {

    fun getPushToken(): String?
    fun savePushToken(pushToken: String)

    fun isPushTokenChanged(): Boolean
    fun savePushTokenToProfile()
}
