/*
 * Hosts the login incitement fragment in a closable toolbar screen and reacts to its sign-in
 * button. On a click it asks UserNavigator to start the RCU sign-in activity for a result. If the
 * navigator reports no network, it shows an error dialog. On success it copies the returned result
 * code to its own result and finishes; errors are only logged.
 */
package com.zensavo.moduser.ui.incitement

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.base.BaseActivity
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Request code passed to the navigator for the sign-in activity, which is the only activity
 * started for a result here.
 */
private const val SIGN_IN_REQUEST_CODE: Int = 1

class LogIncitementActivity : BaseActivity(), LogIncitementFragment.OnLogIncitementClickedListener {

    private val userNavigator: UserNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logincitement)
        val mToolbar = findViewById<Toolbar>(R.id.tb_logincitement)
        // The clear icon replaces the default up arrow; tapping it reaches onSupportNavigateUp and
        // then onBackPressed.
        mToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp)
        setSupportActionBar(mToolbar)

        val parentActionBar = supportActionBar
        if (parentActionBar != null) {
            parentActionBar.setDisplayHomeAsUpEnabled(true)
        }

        var fragment: LogIncitementFragment = LogIncitementFragment.newInstance()
        // replace is called on every onCreate, so a fresh fragment is installed even when one was
        // restored after recreation.
        supportFragmentManager.beginTransaction().replace(R.id.fl_fragment_container, fragment).commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onSignInSignUpRcuClicked() {
        val disposable = userNavigator
                .startRcuSignInActivityForResultObservable(this,
                        true,
                        getString(R.string.user_identification_title),
                        SIGN_IN_REQUEST_CODE,
                        object : NetworkAvailabilityListener {
                            override fun onNetworkNotAvailable() {
                                // Shows the error dialog under this activity's TAG when the
                                // navigator reports that no network is available.
                                showErrorNoNetworkAvailable(this@LogIncitementActivity)
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { goToActivityResult: GoToActivityResult ->
                            val resultCode = goToActivityResult.resultCode
                            setResult(resultCode)
                            finish()
                        });
        disposable.ignoreDisposable()
    }

    private fun showErrorNoNetworkAvailable(context: Context) {
        ErrorDialogFragment.newInstance(
                title = context.getString(R.string.user_network_no_connection_alert_title),
                message = context.getString(R.string.user_network_no_connection_alert_message),
                buttonText = context.getString(R.string.user_network_no_connection_alert_button)
        ).show(supportFragmentManager, TAG)
    }


    companion object {
        val TAG: String = LogIncitementActivity::class.java.simpleName
    }
}
