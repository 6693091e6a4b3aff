/*
 * Shows the profile page as blocks supplied by MyProfileProvider and handles taps on those blocks.
 * onCreate builds the BlockPresenter, passing this fragment in several listener arguments so block
 * callbacks land in the overrides below. Handlers navigate through NavigationManager, open the
 * sign-in screen, or show a logout confirmation whose completion is reported to the listener set
 * through setUserStatusChangeListener. Several actions also send an analytics event through
 * eventCollector.
 */
package com.zensavo.cookeat.myuniverse.page

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.events.myuniverse.myprofile.MyUniverseProfileLogInSignInEvent
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.appliance.usecase.IsMultiDomainUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood.GetExcludedFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood.GetMarketingFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCase
import com.zensavo.cookeat.myuniverse.block.profile.analytics.MyUniverseProfileDislikedFoodEvent
import com.zensavo.cookeat.myuniverse.block.profile.analytics.MyUniverseProfileKitchenwareEvent
import com.zensavo.cookeat.myuniverse.block.profile.appliance.ApplianceBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.DislikedFoodBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.loginincitement.LogInIncitementBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.userinfo.UserInfoLogoutConfirmationDialogListener
import com.zensavo.cookeat.myuniverse.listener.RefreshRequestListener
import com.zensavo.cookeat.myuniverse.page.listener.UserStatusChangeListener
import com.zensavo.cookeat.myuniverse.provider.MyProfileProvider
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.settings.LogoutAlertDialogFragment
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.BlockFragment
import com.zensavo.cookeat.uiblock.block.BlockLayoutManagerType
import com.zensavo.cookeat.uiblock.block.BlockPresenter
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.analytics.events.LoginLogoutButtonEvent
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import timber.log.Timber

private const val SIGN_IN_REQUEST_CODE = 1

class MyUniverseProfileFragment : BlockFragment(), OnGoToActivityListener, DislikedFoodBlockClickListener, ApplianceBlockClickListener, LogInIncitementBlockClickListener, RefreshRequestListener {

    companion object {
        val TAG: String = MyUniverseProfileFragment::class.java.simpleName

        fun newInstance(): MyUniverseProfileFragment {
            return MyUniverseProfileFragment()
        }
    }

    /**
     * Set from outside and told when a logout completes; while null, logout still happens but
     * nobody is notified.
     */
    private var userStatusChangeListener: UserStatusChangeListener? = null

    /**
     * Koin inject is lazy, so each dependency is resolved on first use.
     */
    private val appConfigurationApi by inject<AppConfigurationApi>()
    private val applianceSelectionApi by inject<ApplianceSelectionApi>()
    private val userApi by inject<UserApi>()
    private val userNavigator by inject<UserNavigator>()
    private val getExcludedFoodUseCase by inject<GetExcludedFoodUseCase>()
    private val getMarketingFoodUseCase by inject<GetMarketingFoodUseCase>()
    private val getExcludedFoodsFromProfileUseCase by inject<GetExcludedFoodsFromProfileUseCase>()
    private val getMarketingFoodsFromProfileUseCase by inject<GetMarketingFoodsFromProfileUseCase>()
    private val eventCollector by inject<GSEventCollector>()
    private val isMultiDomainUseCase by inject<IsMultiDomainUseCase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to the phone layout when no context is attached.
        val isTablet = context?.isTablet() ?: false
        // The presenter and layout are set up only when an activity is attached.
        // isMultiDomainUseCase is invoked here, so the provider gets its result at creation time
        // rather than the use case itself.
        activity?.let {
            setPresenter(BlockPresenter().withBlocks(MyProfileProvider(it,
                    appConfigurationApi,
                    this,
                    this,
                    this,
                    this,
                    getExcludedFoodUseCase,
                    getMarketingFoodUseCase,
                    getExcludedFoodsFromProfileUseCase,
                    getMarketingFoodsFromProfileUseCase,
                    userInfoLogoutConfirmationDialogListener(),
                    applianceSelectionApi,
                    userApi,
                    isTablet,
                    isMultiDomainUseCase())))

            setLayoutSpan(isTablet)
        }
    }

    /**
     * Requires the host to be an AppCompatActivity; the cast throws otherwise, including when
     * activity is null. The appliance and kitchenware handlers route through here.
     */
    override fun onGoToActivityRequested(tag: String, vararg parameters: NavigationParameter) {
        NavigationManager.getInstance().goTo(activity as AppCompatActivity, tag, *parameters)
    }

    override fun onCookingPreferencesBlockClicked(marketingFoodSelected: Boolean) {
        // Signed-in users go straight to the declaration screen; others must sign in first and
        // reach it only if sign-in returns RESULT_OK.
        when {
            userApi.isUserAuthenticated() -> goToDislikedFoodDeclaration()
            else -> startRcuSignInActivityForResultObservable()
        }

        // Sent in both branches right after navigation or sign-in starts, without waiting for the
        // outcome.
        eventCollector.collectEvent(MyUniverseProfileDislikedFoodEvent(marketingFoodSelected))
    }

    override fun onApplianceDetailClicked(tag: String, vararg parameters: NavigationParameter) {
        onGoToActivityRequested(tag, *parameters)
    }

    override fun onAddApplianceClicked(tag: String, vararg parameters: NavigationParameter) {
        onGoToActivityRequested(tag, *parameters)
    }

    override fun onKitchenwareClicked(tag: String, vararg parameters: NavigationParameter) {
        onGoToActivityRequested(tag, *parameters)

        eventCollector.collectEvent(MyUniverseProfileKitchenwareEvent())
    }

    /**
     * Unlike onCookingPreferencesBlockClicked, no result is awaited, so nothing follows a
     * successful sign-in in this method.
     */
    override fun onLogInSignInClick() {
        eventCollector.collectEvent(MyUniverseProfileLogInSignInEvent())
        startRcuSignInActivity()
    }

    override fun onRefreshRequest() {
        refreshBlocks()
    }

    override fun showPlaceholder() {
        // No placeholder
    }

    fun setUserStatusChangeListener(userStatusChangeListener: UserStatusChangeListener) {
        this.userStatusChangeListener = userStatusChangeListener
    }

    private fun goToDislikedFoodDeclaration() {
        NavigationManager.getInstance().goTo(activity as AppCompatActivity, CookeatNavigationDictionary.DislikedFoodDeclarationPath.TAG)
    }

    private fun startRcuSignInActivity() {
        userNavigator.startRcuSignInActivity(
                requireActivity(),
                true,
                getString(R.string.common_settings_loginsignup_title),
                showErrorDialog())
    }

    /**
     * The result is observed on the main thread and filtered to RESULT_OK, so onSuccess and its
     * navigation run only after a successful sign-in; any other result code ends with no action,
     * and errors are only logged. The literal 1 is the request code handed to the navigator.
     */
    private fun startRcuSignInActivityForResultObservable() {
        userNavigator.startRcuSignInActivityForResultObservable(requireActivity(),
                true,
                getString(R.string.common_settings_loginsignup_title),
                1,
                showErrorDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.resultCode == Activity.RESULT_OK }
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { goToDislikedFoodDeclaration() }
                )
                .ignoreDisposable()
    }

    /**
     * Returns a lambda instead of showing the dialog now; isAdded is checked when the lambda runs,
     * so a detached fragment shows nothing.
     */
    private fun showErrorDialog(): () -> Unit = {
        if (isAdded) {
            ErrorDialogFragment.newInstance(getString(R.string.user_network_no_connection_alert_title),
                    getString(R.string.user_network_no_connection_alert_message),
                    getString(R.string.user_network_no_connection_alert_button))
                    .show(childFragmentManager, TAG)
        }
    }

    private fun setLayoutSpan(isTablet: Boolean) {
        // Tablets get a three-column grid, phones a single linear list.
        layoutManagerType = if (isTablet) BlockLayoutManagerType.Grid(3) else BlockLayoutManagerType.Linear
    }

    /**
     * Built once in onCreate and handed to MyProfileProvider; when requested it shows the logout
     * confirmation on the activity's fragment manager, or does nothing with no activity attached.
     */
    private fun userInfoLogoutConfirmationDialogListener(): UserInfoLogoutConfirmationDialogListener {
        return object : UserInfoLogoutConfirmationDialogListener {
            override fun onUserInfoLogoutConfirmationDialogRequested() {
                activity?.let { activity ->
                    LogoutAlertDialogFragment.create(DialogInterface.OnClickListener { _, which ->
                        when (which) {
                            // Logs out, then notifies userStatusChangeListener on the main thread
                            // once logout completes; on failure the error is logged and no
                            // notification is sent.
                            DialogInterface.BUTTON_POSITIVE -> {
                                userApi.logout()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeBy(
                                                onError = { Timber.e(it) },
                                                onComplete = { userStatusChangeListener?.onUserStatusChange() }
                                        )
                                        .ignoreDisposable()

                                // Recorded as soon as the user confirms, before logout finishes
                                // and even if it later fails.
                                eventCollector.collectEvent(LoginLogoutButtonEvent(LoginLogoutButtonEvent.LoginLogoutActions.ACTION_LOGOUT_CONFIRMATION))
                            }
                            // Cancel has no side effect, and any other button value is ignored as
                            // well.
                            DialogInterface.BUTTON_NEGATIVE -> Unit
                        }
                    }).show(activity.supportFragmentManager, LogoutAlertDialogFragment.TAG)
                }
            }
        }
    }
}
