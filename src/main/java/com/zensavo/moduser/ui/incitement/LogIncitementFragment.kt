/*
 * Shows the login incitement screen, which has a single sign-in/sign-up button. A click goes to
 * the listener found at attach time, which is the host activity or else the parent fragment. Each
 * click also sends a login button event to the event collector taken from Koin's root scope. A
 * page-load event is produced only while the user is not authenticated.
 */
package com.zensavo.moduser.ui.incitement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.analytics.events.LoginLogoutButtonEvent
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class LogIncitementFragment : GSTrackablePageLoadFragment(), View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so a click after detaching reaches no listener.
     */
    private var onLogIncitementClickedListener: OnLogIncitementClickedListener? = null
    private val userApi: UserApi by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View = inflater.inflate(R.layout.fragment_logincitement_rcu, container, false)
        view.findViewById<Button>(R.id.bt_logincitement_signin_signup_rcu).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View) {
        if (v.getId() == R.id.bt_logincitement_signin_signup_rcu) {
            onLogIncitementClickedListener?.onSignInSignUpRcuClicked()
        }

        // The login event is collected on every click, whether or not the clicked view was the
        // sign-in button, and is skipped only when the collector is null.
        val eventCollector = eventCollector
        if (eventCollector != null) {
            eventCollector.collectEvent(
                    LoginLogoutButtonEvent(LoginLogoutButtonEvent.LoginLogoutActions.ACTION_LOGIN))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity takes precedence; the parent fragment is checked only when the activity
        // does not implement the listener, and attaching throws ClassCastException when neither
        // does.
        if (context is OnLogIncitementClickedListener) {
            onLogIncitementClickedListener = context
        } else {
            if (parentFragment !is OnLogIncitementClickedListener) {
                throw ClassCastException("LogIncitementFragment must be used in a activity or fragment that implements OnLogIncitementClick")
            }
            onLogIncitementClickedListener = parentFragment as OnLogIncitementClickedListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        onLogIncitementClickedListener = null
    }

    /**
     * Returns null for an authenticated user, so no GSPageLoadEvent is built for this screen in
     * that case.
     */
    override fun createPageLoadEvent(): GSPageLoadEvent? {
        return if (!userApi.isUserAuthenticated()) GSPageLoadEvent(
                "ACCOUNT",
                "Login_Incitement") else null
    }

    override fun getEventCollector(): GSEventCollector = getKoin().rootScope.get()

    interface OnLogIncitementClickedListener {
        /**
         * Called when the log in / sign in with RCU button is clicked.
         */
        fun onSignInSignUpRcuClicked()
    }

    companion object {
        val TAG: String = LogIncitementFragment::class.java.simpleName

        /**
         * Get a new instance of the fragment.

         * @return The new instance of the fragment.
         */
        fun newInstance(): LogIncitementFragment = LogIncitementFragment()

    }
}
