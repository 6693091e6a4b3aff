/*
 * A contract for start-type detection whose result can be replaced at runtime through
 * overrideConfiguration.
 */
package com.zensavo.modcore.service.core.startup

/**
 * Tells whether this start is the app's first, one after an update, or a normal one.
 */
interface GSStartupService {

    /**
     * What this start is, and the version code the app had before it (-1 on a first start).
     */
    val configuration: GSStartupConfiguration

    /**
     * A shortcut for checking FIRST_STARTUP on configuration.
     */
    fun isFirstStartup(): Boolean

    /**
     * Replaces what was detected, for example when an older storage shows that the app ran before.
     */
    fun overrideConfiguration(configuration: GSStartupConfiguration)
}
