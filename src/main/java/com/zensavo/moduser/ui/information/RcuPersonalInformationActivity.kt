/*
 * Hosts the personal information screen: it sets up the toolbar, places a single fragment in the
 * container and wires that fragment to a presenter built from values the activity already holds.
 */
package com.zensavo.moduser.ui.information

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.zensavo.moduser.ui.R
import com.zensavo.moduser.ui.base.AbsRcuActivity

class RcuPersonalInformationActivity : AbsRcuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.tb_rcu)
        setupToolbar(toolbar)

        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so it is looked up first; adding a new one unconditionally would stack a duplicate in
        // the container.
        var fragment = supportFragmentManager
                .findFragmentById(R.id.fl_fragment_container) as RcuPersonalInformationFragment?
        if (fragment == null) {
            fragment = RcuPersonalInformationFragment.newInstance()
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commit()
        }

        // Runs on every onCreate, so a restored fragment also gets a fresh presenter, not only a
        // newly created one.
        fragment.presenter = RcuPersonalInformationPresenter(fragment, userApi, userAgent, rcuBaseUrl, eventCollector)
    }
}
