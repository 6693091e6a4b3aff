/*
 * Checks the user module's handling of HTTP auth failures through UserApi and UserGateway. A stale
 * access token is saved after sign-in. In the first test a call fails with 401; the tokens are
 * then refreshed, the call is retried, and one UserLogCrashlyticsEvent with the original code is
 * collected. In the second test the refresh token is revoked on the server first, so the refresh
 * is refused and the user ends up signed out.
 */
package com.zensavo.moduser.api.network.interceptor

import android.app.Application
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.api.user.USER_EVENT_ORIGINAL_REQUEST_CODE
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.UserGateway
import com.zensavo.moduser.api.user.UserLogCrashlyticsEvent
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserResponseInterceptorTest {

    @get:Rule
    val user = ModUserTestRule()

    private val userApi get() = user.get<UserApi>()
    private val gateway get() = user.get<UserGateway>()

    /** Signs in, then keeps an access token the server no longer knows. */
    private fun signInWithStaleAccessToken() {
        user.signIn()
        // Only the access token is replaced; the current openId token is kept, and null is passed
        // as the third argument.
        user.await(userApi.saveTokens("00Dstale", gateway.openIdToken.blockingFirst(), null))
    }

    @Test
    fun `an auth failure refreshes the tokens and the call is retried once`() {
        signInWithStaleAccessToken()

        assertEquals("localcook", user.await(userApi.getProfile()).nickname)
        // The refresh replaced the stale access token with a new one.
        assertNotEquals("00Dstale", gateway.accessToken.blockingFirst())
        val logged = user.events.filterIsInstance<UserLogCrashlyticsEvent>().single()
        // The logged event keeps the code of the first failed call, 401, not the result of the
        // retry.
        assertEquals("401", logged.parameters[USER_EVENT_ORIGINAL_REQUEST_CODE])
    }

    @Test
    fun `a refused refresh signs the user out`() {
        signInWithStaleAccessToken()
        // The refresh token is revoked directly on the server, so the next refresh attempt is
        // refused.
        val revoke = Request.Builder()
            .url(user.server.baseUrl() + "/core/services/oauth2/revoke?token=" + gateway.refreshToken.blockingFirst())
            .post(ByteArray(0).toRequestBody()).build()
        OkHttpClient().newCall(revoke).execute().close()

        // The call is subscribed to without await, because it may end in an error; the test only
        // waits for it to terminate.
        val profile = userApi.getProfile().test()
        user.waitFor { profile.isTerminated }
        // The refused refresh leaves the user unauthenticated.
        assertFalse(userApi.isUserAuthenticated())
    }
}
