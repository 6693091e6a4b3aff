/*
 * Builds the push token service from the app's Koin notification module inside ModUserTestRule. It
 * checks that a saved token stays marked as changed until a signed-in user's profile takes it. One
 * service instance serves both save attempts, so the pending mark set by savePushToken carries
 * over from the signed-out attempt to the signed-in one.
 */
package com.zensavo.cookeat.notifications

import android.app.Application
import android.os.Looper
import com.zensavo.cookeat.di.notificationModule
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.api.user.UserErrorEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Conceal's native cipher, which keeps the user's tokens, stands in on the JDK as in the user module's tests.
@Config(application = Application::class, shadows = [ShadowCrypto::class], instrumentedPackages = ["com.facebook.crypto"])
class PushTokenServiceImplTest {

    @get:Rule
    val user = ModUserTestRule()

    /** The service as the app's notification module builds it; the bus hands its gateway the back end's packets. */
    private fun service(): PushTokenService {
        loadKoinModules(listOf(module { single { AddonManager() } }, notificationModule))
        return user.get<PushTokenService>()
    }

    @Test
    fun `a new push token stays pending while the user is signed out, then goes to the back end with the signed-in user's profile`() {
        val service = service()
        service.savePushToken("push-token-1")
        assertTrue(service.isPushTokenChanged())

        service.savePushTokenToProfile()
        // Forty rounds of 25 ms, about one second, let background work post its results, and each
        // round drains the main looper. The loop asserts nothing itself: it only gives a
        // signed-out request time to fail before the checks below.
        repeat(40) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
        // Signed out, the profile is not asked for: the user module reports no failed request for it.
        assertTrue(user.events.none { it is UserErrorEvent })
        assertTrue(service.isPushTokenChanged())

        user.signIn()
        // The same token is sent again, now with a user signed in. waitFor polls until the changed
        // mark clears.
        service.savePushTokenToProfile()

        // Kept pending unless the back end took it: a token, for the signed-in user's profile.
        user.waitFor { !service.isPushTokenChanged() }
    }
}
