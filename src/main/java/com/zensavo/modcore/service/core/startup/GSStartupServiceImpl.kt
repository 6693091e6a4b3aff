/*
 * Detects the start type once, in the constructor, from the version code Hawk stored at the
 * previous start. It then stores the current version code straight away.
 */
package com.zensavo.modcore.service.core.startup

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.zensavo.modcore.extension.versionCode
import com.zensavo.modcore.service.core.HawkWrapper
import com.zensavo.modcore.service.core.startup.GSStartupConfiguration.StartupType

/**
 * Compares the version code stored at the last start with the current one, then stores the current.
 */
class GSStartupServiceImpl(application: Application) : GSStartupService {

    override var configuration: GSStartupConfiguration
        private set

    init {
        HawkWrapper.init(application)
        val previousVersionCode = Hawk.get(KEY_VERSION_CODE, NO_VERSION_CODE)
        val currentVersionCode = application.versionCode
        // A stored 41 with a current 42 gives AFTER_UPDATE_STARTUP with previousVersionCode 41.
        // Any difference counts as an update, a downgrade included.
        val startupType = when (previousVersionCode) {
            NO_VERSION_CODE -> StartupType.FIRST_STARTUP
            currentVersionCode -> StartupType.NORMAL_STARTUP
            else -> StartupType.AFTER_UPDATE_STARTUP
        }
        configuration = GSStartupConfigurationImpl(startupType, previousVersionCode)
        // Written on every start, so the next start of the same build is NORMAL_STARTUP.
        Hawk.put(KEY_VERSION_CODE, currentVersionCode)
    }

    override fun isFirstStartup(): Boolean = configuration.startupType == StartupType.FIRST_STARTUP

    override fun overrideConfiguration(configuration: GSStartupConfiguration) {
        // Only the value in memory changes; the stored version code stays as init wrote it.
        this.configuration = configuration
    }
}

private const val KEY_VERSION_CODE = "STARTUP_VERSION_CODE"
private const val NO_VERSION_CODE = -1
