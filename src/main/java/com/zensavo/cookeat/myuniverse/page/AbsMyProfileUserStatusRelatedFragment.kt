/*
 * Keeps one child fragment in the flRoot container that matches whether the user is signed in:
 * subclasses supply the signed-in fragment and its tag, while signed-out users get
 * LogIncitementFragment. refreshCurrentFragment runs on every onResume and on each
 * onRefreshRequest, first removing the other state's fragment by tag and then placing the wanted
 * one. The onSignInSignUpRcuClicked callback opens the sign-in screen and, when the network is
 * unavailable, shows an error dialog under fragmentTag.
 */
package com.zensavo.cookeat.myuniverse.page

import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.listener.RefreshRequestListener
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.incitement.LogIncitementFragment
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment

import org.koin.android.ext.android.inject

/**
 * Abstract fragment that handles login incitation display
 */
abstract class AbsMyProfileUserStatusRelatedFragment(private val fragmentTag: String) :
        Fragment(R.layout.fragment_myuniverse_user_status_related),
        LogIncitementFragment.OnLogIncitementClickedListener,
        RefreshRequestListener {

    private val userApi: UserApi by inject()
    private val userNavigator: UserNavigator by inject()

    /**
     * Re-checks the user status each time the page comes back, so a sign-in or logout done on
     * another screen shows up here.
     */
    override fun onResume() {
        super.onResume()
        refreshCurrentFragment()
    }

    override fun onSignInSignUpRcuClicked() {
        userNavigator.startRcuSignInActivity(requireActivity(),
                true,
                getString(R.string.common_settings_loginsignup_title),
                object : NetworkAvailabilityListener {
                    override fun onNetworkNotAvailable() {
                        // The network callback can arrive after the fragment is detached; without
                        // this check getString and childFragmentManager would throw.
                        if (isAdded) {
                            ErrorDialogFragment.newInstance(
                                    getString(R.string.user_network_no_connection_alert_title),
                                    getString(R.string.user_network_no_connection_alert_message),
                                    getString(R.string.user_network_no_connection_alert_button)
                            ).show(childFragmentManager, fragmentTag)
                        }
                    }
                })
    }

    /**
     * Refresh current fragment
     */
    override fun onRefreshRequest() {
        refreshCurrentFragment()
    }

    /**
     * Function that adapt the current fragment according to current user status (log or not log)
     */
    private fun refreshCurrentFragment() {
        // Removing the stale fragment first means switching states, for example after a logout,
        // never leaves the other state's fragment behind under its tag.
        if (userApi.isUserAuthenticated()) {
            removeChildFragment(LogIncitementFragment.TAG)
            replaceChildFragment(generatedAuthenticatedFragment(), getAuthenticatedFragmentTag())
        } else {
            removeChildFragment(getAuthenticatedFragmentTag())
            replaceChildFragment(
                    LogIncitementFragment.newInstance(),
                    LogIncitementFragment.TAG
            )
        }
    }

    private fun replaceChildFragment(
            fragmentToDisplay: Fragment,
            tag: String
    ) {
        // The tag check makes repeated refreshes a no-op while the wanted fragment is already
        // present, so resuming does not recreate it. commitAllowingStateLoss avoids a crash when
        // this runs after state has been saved, at the cost that the change may be lost on
        // restore.
        if (isAdded && childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.beginTransaction()
                    .replace(
                            requireView().findViewById<FrameLayout>(R.id.flRoot).id,
                            fragmentToDisplay,
                            tag
                    )
                    .commitAllowingStateLoss()
        }
    }

    private fun removeChildFragment(tag: String) {
        if (isAdded) {
            childFragmentManager.findFragmentByTag(tag)
                    ?.let {
                        childFragmentManager.beginTransaction()
                                .remove(it)
                                .commitAllowingStateLoss()
                    }
        }
    }

    abstract fun generatedAuthenticatedFragment(): Fragment

    abstract fun getAuthenticatedFragmentTag(): String
}
