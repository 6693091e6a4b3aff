/*
 * Sets up the RCU connection identifiers screen. It configures the toolbar, reuses or creates the
 * fragment in the container, and then attaches a new presenter to that fragment.
 */
package com.zensavo.moduser.ui.identifiers

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.base.AbsRcuActivity

/**
 * Activity that hosts a RcuConnectionIdentifiersFragment in order to display the rcu connection identifiers url.
 */
class RcuConnectionIdentifiersActivity : AbsRcuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.tb_rcu)
        setupToolbar(toolbar)

        // Looking up the fragment first reuses the one the fragment manager restored after
        // recreation, instead of adding a second one to the container.
        var fragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as RcuConnectionIdentifiersFragment?
        if (fragment == null) {
            fragment = RcuConnectionIdentifiersFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment_container, fragment).commit()
        }

        // The presenter is assigned on every onCreate, so a restored fragment also receives one
        // built from this activity's userApi, userAgent, rcuBaseUrl and eventCollector.
        fragment.presenter = RcuConnectionIdentifiersPresenter(fragment, userApi, userAgent, rcuBaseUrl, eventCollector)
    }

}
