package com.zensavo.cookeat.onboarding.v2.welcome

import android.content.Context
import android.content.Intent
import com.zensavo.cookeat.R
import com.zensavo.cookeat.onboarding.v2.welcome.intent.OnBoardingV2WelcomeUserIntent
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener

/** Request code corresponding to sign in required action result. */
private const val SIGN_IN_REQUEST_CODE = 1

class OnBoardingV2WelcomeFragment : OnBoardingV2BasePage<OnBoardingV2WelcomePresenter>(), OnBoardingV2WelcomeContract.View {
    /**
     * Returns null, so presenter stays null and the safe calls on it do nothing unless a presenter
     * is supplied elsewhere.
     */
    override fun onCreatePresenter(context: Context): OnBoardingV2WelcomePresenter? = null

    override fun getLayoutId(): Int = R.layout.page_onboarding_v2_welcome_en

    override fun createStubViewForTests(): Unit = stubInflate(R.layout.page_onboarding_v2_welcome_stub_en)

    override fun goToLogIn() {
        // The false flag and the login type's sign-in options are passed straight to the user API.
        val intent = userApi.getSigninIntent(LoginConfiguration.loginType.signinOptions, false)
        startActivityForResult(intent, SIGN_IN_REQUEST_CODE)
    }

    override fun onResume() {
        super.onResume()
        presenter?.dispatchIntent(OnBoardingV2WelcomeUserIntent.PageResumed)
    }

    /**
     * Only the sign-in request is handled here; every result still reaches the superclass below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            userApi.onSignInResult(
                    data,
                    object : NetworkAvailabilityListener {
                        override fun onNetworkNotAvailable() {
                            showErrorMessage(
                                    getString(R.string.onboarding_v2_registration_welcome_creation_network_error_title),
                                    getString(R.string.onboarding_v2_registration_welcome_creation_network_error_message),
                                    getString(R.string.onboarding_v2_registration_welcome_creation_network_error_retry_button)
                            ) { onResume() }
                        }
                    },
                    activity
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
