/*
 * Sends the user to the IoT pairing incitement screen for an appliance, starting from whichever
 * activity last resumed. A lifecycle callback registered at construction records that activity.
 * handleIotPairingProcess then navigates from it, passing the id as the appliance_id parameter.
 */
package com.zensavo.cookeat.addons.iot.service

import android.app.Activity
import android.app.Application
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.utils.framework.SimpleActivityLifecycleCallback
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager

class DefaultIotPairingService(app: Application,
                               private val navigationManager: Lazy<NavigationManager>) : IotPairingService {

    /**
     * The most recently resumed activity; nothing here resets it on pause or destroy.
     */
    private var currentActivity: Activity? = null

    init {
        app.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallback() {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }
        })
    }

    override fun handleIotPairingProcess(applianceId: String) {
        // Before any activity has resumed there is nothing to navigate from, so the call does
        // nothing.
        val activity = currentActivity ?: return
        navigationManager.value.goTo(
                activity,
                CookeatNavigationDictionary.IotPairingIncitementPath.TAG,
                NavigationParameter("appliance_id", applianceId)
        )
    }
}
