/*
 * Hosts the MyUniverse screen: on creation it inflates the layout, places a MyUniverseFragment
 * built from the launching intent's data URI into the container, and builds a MyUniversePresenter
 * that joins that fragment to Koin-provided services. The activity keeps no reference to the
 * presenter it creates.
 */
package com.zensavo.cookeat.myuniverse

import android.os.Bundle
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class MyUniverseActivity : CookeatThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_universe)

        val fragment = createMyUniverseFragment()

        // The fragment's commit() only schedules the transaction, so the fragment may not yet be
        // attached when the presenter receives it.
        MyUniversePresenter(
                fragment,
                userApi,
                featureFlagService,
                remoteConfigDataSource,
                applianceSelectionApi,
                eventCollector
        )
    }

    private val featureFlagService: FeatureFlagService by inject()

    private val remoteConfigDataSource: RemoteConfigDataSource by inject()

    private val applianceSelectionApi: ApplianceSelectionApi by inject()

    private val userApi: UserApi by inject()

    /**
     * Resolved eagerly from the Koin root scope when the activity is constructed, unlike the lazy
     * inject() delegates above.
     */
    private val eventCollector: GSEventCollector = getKoin().rootScope.get(GSEventCollector::class, null, null)

    private fun createMyUniverseFragment(): MyUniverseFragment {
        // Null when the activity is started without a data URI, and that null is passed on to
        // newInstance.
        val url: String? = intent.data?.toString()
        val fragment = MyUniverseFragment.newInstance(url)

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // replace() removes any fragment already in fl_container, including one restored after
        // recreation.
        fragmentTransaction.replace(R.id.fl_container, fragment)
        fragmentTransaction.commit()

        return fragment
    }
}
