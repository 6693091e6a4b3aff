/*
 * Drives the app from the inspiration feed to the profile's account block and signs out through
 * the confirmation dialog. It then checks the profile, the stored tokens and the back end. A class
 * rule starts one back end that the whole class shares, and the test also calls that server
 * directly with OkHttp to see whether the old refresh token still works. The second half signs in
 * again and repeats the sign-out, this time recreating the activity while the dialog is open, so
 * the confirmation has to survive a configuration change.
 */
package com.zensavo.cookeat.settings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.MyUniverseActivity
import com.zensavo.cookeat.myuniverse.block.profile.loginincitement.LogInIncitementBlockUi
import com.zensavo.cookeat.myuniverse.block.profile.userinfo.UserInfoBlockUi
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.UserGateway
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class LogoutAlertDialogFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `signing out from the profile's account block, once confirmed, brings the profile back to its sign-in incitement`() {
        val feed = AppStart.toInspiration()
        AppStart.signIn()
        val universe = AppStart.toMyUniverse(feed)
        val blocks = AppStart.toProfileBlock(universe, UserInfoBlockUi::class.java).adapter as BlockAdapter
        // The refresh token is read before signing out, because afterwards the gateway holds an
        // empty one. It is needed below to ask the back end whether it was revoked.
        val refreshToken = GlobalContext.get().koin.get<UserGateway>().refreshToken.blockingFirst()
        AppStart.tap(universe, R.id.bt_user_info_logout)

        // The dialog is shown asynchronously, so the test waits until the fragment manager holds
        // it under its tag before reaching into its dialog.
        AppStart.untilShown { universe.supportFragmentManager.findFragmentByTag(LogoutAlertDialogFragment.TAG) != null }
        val dialog = (universe.supportFragmentManager.findFragmentByTag(LogoutAlertDialogFragment.TAG) as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits until the adapter's current list holds the incitement block and no longer holds
        // the user info block.
        AppStart.untilShown { blocks.currentList.any { it is LogInIncitementBlockUi } && blocks.currentList.none { it is UserInfoBlockUi } }
        assertFalse(GlobalContext.get().koin.get<UserApi>().isUserAuthenticated())
        // The tokens are forgotten, and the refresh token is revoked on the back end.
        assertEquals("", GlobalContext.get().koin.get<UserGateway>().refreshToken.blockingFirst())
        // Sends a refresh grant with the old token. The back end answers a revoked token with 400
        // and invalid_grant.
        val refresh = Request.Builder()
            .url(backend.server.baseUrl() + "/core/services/oauth2/token?grant_type=refresh_token&client_id=LOCAL_CLIENT_ID&refresh_token=" + refreshToken)
            .post(ByteArray(0).toRequestBody()).build()
        OkHttpClient().newCall(refresh).execute().use { assertTrue(it.code == 400 && it.body!!.string().contains("invalid_grant")) }

        // Signed in again, the confirmation still signs out when the screen is recreated (as on a rotation) while it asks.
        AppStart.signIn()
        // The tap only starts the universe screen. The test builds that screen itself from the
        // started intent, so it controls the lifecycle and can recreate it.
        AppStart.tap(feed, text = "My universe")
        AppStart.untilShown { AppStart.started(feed) != null }
        val screen = Robolectric.buildActivity(MyUniverseActivity::class.java, shadowOf(feed).nextStartedActivity).setup()
        AppStart.toProfileBlock(screen.get(), UserInfoBlockUi::class.java)
        AppStart.tap(screen.get(), R.id.bt_user_info_logout)
        AppStart.untilShown { screen.get().supportFragmentManager.findFragmentByTag(LogoutAlertDialogFragment.TAG) != null }
        // Recreation builds a new activity from saved state. The dialog fragment comes back
        // through the fragment manager, so it has to be looked up again on the new activity.
        screen.recreate()
        // asked() reads screen.get() on each call, so it follows the recreated activity. The
        // nullable casts let untilShown poll before the fragment or its dialog exists.
        fun asked() = (screen.get().supportFragmentManager.findFragmentByTag(LogoutAlertDialogFragment.TAG) as DialogFragment?)?.dialog as AlertDialog?
        AppStart.untilShown { asked()?.isShowing == true }
        asked()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Sign-out after recreation finishes asynchronously, so it is polled rather than asserted
        // at once.
        AppStart.untilShown { !GlobalContext.get().koin.get<UserApi>().isUserAuthenticated() }
    }
}
