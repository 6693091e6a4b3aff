/*
 * The result of startup detection: the start type, plus the version code stored before this start.
 */
package com.zensavo.modcore.service.core.startup

/**
 * How the app started this time, and the version code it had before (-1 when none).
 */
interface GSStartupConfiguration {

    val startupType: StartupType

    val previousVersionCode: Int

    enum class StartupType {
        FIRST_STARTUP,
        AFTER_UPDATE_STARTUP,
        NORMAL_STARTUP
    }
}

/**
 * A plain data holder that GSStartupServiceImpl creates; it can also be passed to
 * overrideConfiguration.
 */
data class GSStartupConfigurationImpl(
        override val startupType: GSStartupConfiguration.StartupType,
        override val previousVersionCode: Int
) : GSStartupConfiguration
