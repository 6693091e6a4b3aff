/*
 * Orders the migrations of one start. migrate runs the first-startup step, then asks the startup
 * service how this start came about and runs the update steps that match.
 */
package com.zensavo.cookeat.migration

import com.zensavo.cookeat.migration.versioncode.toVersionCode
import com.zensavo.modcore.service.core.startup.GSStartupConfiguration.StartupType
import com.zensavo.modcore.service.core.startup.GSStartupService

import timber.log.Timber

/**
 * Runs the migrations at each start: the first-startup step first (it may find that an older
 * install ran before, and turn this start into an update), then, after an update only, each update
 * step whose version is above the version updated from, in the given order.
 */
class MigrationService(private val startupService: GSStartupService,
                       private val firstStartupStep: MigrationStep,
                       private val updateSteps: List<MigrationStep>) {

    fun migrate() {
        firstStartupStep.execute()

        // The configuration is read only after the first-startup step has run, so whatever that
        // step changed in it decides whether any update step runs.
        val configuration = startupService.configuration
        if (configuration.startupType == StartupType.AFTER_UPDATE_STARTUP) {
            val previousVersion = configuration.previousVersionCode.toVersionCode()
            // The comparison is strict. With a previous version of 3 and steps at 2, 3, 4 and 5,
            // only 4 and 5 run, in list order.
            updateSteps.filter { it.version > previousVersion }.forEach {
                Timber.d("Migration %s from %s", it.javaClass.simpleName, previousVersion)
                it.execute()
            }
        }
    }
}
