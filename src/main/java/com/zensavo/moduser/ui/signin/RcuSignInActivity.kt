/*
 * Hosts the sign-in web page. It reads a boolean flag from the launch intent's data URI and sets
 * up the toolbar. It then reuses or adds the sign-in fragment and gives it a presenter that
 * carries the flag and the locale service.
 */
package com.zensavo.moduser.ui.signin

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.base.AbsRcuActivity

/**
 * <p>
 * Webview activity used to display the RCU user sign in page.
 * </p>
 */
class RcuSignInActivity : AbsRcuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read before the fragment setup because the flag goes into the presenter built
        // below.
        val displayNickname = extractDisplayNickname(intent.data)
        val toolbar = findViewById<Toolbar>(R.id.tb_rcu)
        setupToolbar(toolbar)

        // The safe cast yields null for a missing or differently typed fragment, so either case
        // adds a new one.
        var fragment: RcuSignInFragment? = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as? RcuSignInFragment
        if (fragment == null) {
            fragment = RcuSignInFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commit()
        }
        fragment.presenter = RcuSignInPresenter(fragment, userApi, userAgent, rcuBaseUrl, displayNickname, localeService, eventCollector)
    }

    /**
     * This looks up the query parameter on the launch URI, which may be null, with false given as
     * the default.
     */
    private fun extractDisplayNickname(uri: Uri?): Boolean {
        return UriQueryParameterHelper.getBoolQueryParameter(uri, "EXTRA_DISPLAY_NICKNAME", false)
    }
}
