/*
 * Migration step for any version that acts only on a first startup. It looks for a version code
 * stored in the FeedbackPrefs preferences. If one exists, it overrides the startup configuration
 * with an after-update startup that carries that code.
 */
package com.zensavo.cookeat.migration.step

import android.content.Context
import com.zensavo.cookeat.migration.MigrationResult
import com.zensavo.cookeat.migration.MigrationStep
import com.zensavo.cookeat.migration.versioncode.VersionCode
import com.zensavo.modcore.service.core.startup.GSStartupConfiguration
import com.zensavo.modcore.service.core.startup.GSStartupConfigurationImpl
import com.zensavo.modcore.service.core.startup.GSStartupService

class FirstStartupMigration(
        private val context: Context,
        private val startupService: GSStartupService
) : MigrationStep {

    override val version: VersionCode
        get() = MigrationStep.VERSION_CODE_ANY

    override fun execute(): MigrationResult {
        if (startupService.isFirstStartup()) {
            val sharedPreferences = context
                    .getSharedPreferences("FeedbackPrefs", Context.MODE_PRIVATE)
            val oldVersionCode = sharedPreferences.getInt("VersionCode", -1)
            // -1 means no stored code and leaves the configuration unchanged; a stored 42 becomes
            // AFTER_UPDATE_STARTUP with 42.
            if (oldVersionCode != -1) {
                startupService.overrideConfiguration(GSStartupConfigurationImpl(
                        GSStartupConfiguration.StartupType.AFTER_UPDATE_STARTUP,
                        oldVersionCode
                ))
            }
        }

        return MigrationResult.SUCCESS
    }
}
