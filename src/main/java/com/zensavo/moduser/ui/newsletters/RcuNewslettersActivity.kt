/*
 * Hosts the newsletters web page. After the base activity's setup it wires the toolbar, reuses or
 * adds the fragment in the container, then attaches a new presenter built from the base activity's
 * dependencies.
 */
package com.zensavo.moduser.ui.newsletters

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.base.AbsRcuActivity

/**
 * <p>
 * Web view used to display the newsletters page.
 * </p>
 */

class RcuNewslettersActivity : AbsRcuActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.tb_rcu)
        setupToolbar(toolbar)

        // Looking up the existing fragment first reuses one restored by the fragment manager
        // instead of adding a duplicate. The presenter is reassigned on every onCreate either way.
        var fragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as RcuNewslettersFragment?
        if (fragment == null) {
            fragment = RcuNewslettersFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commit()
        }
        fragment.presenter = RcuNewslettersPresenter(fragment, userApi, userAgent, rcuBaseUrl, eventCollector)
    }
}
