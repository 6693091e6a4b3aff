/*
 * Both checks compare the startup type held in GSStartupService's configuration with one fixed
 * value.
 */
package com.zensavo.cookeat.utils

import com.zensavo.modcore.service.core.startup.GSStartupConfiguration
import com.zensavo.modcore.service.core.startup.GSStartupService
import org.koin.java.KoinJavaComponent

/**
 * What kind of start this is, as the startup service detected it.
 */
class CookeatPrefHelper {

    companion object {

        fun isFirstLaunch(): Boolean = startupType() == GSStartupConfiguration.StartupType.FIRST_STARTUP

        fun isFirstLaunchAfterUpdate(): Boolean = startupType() == GSStartupConfiguration.StartupType.AFTER_UPDATE_STARTUP

        /**
         * The service is looked up through Koin on every call, so Koin must be started before
         * either check runs.
         */
        private fun startupType() = KoinJavaComponent.get(GSStartupService::class.java).configuration.startupType
    }
}
