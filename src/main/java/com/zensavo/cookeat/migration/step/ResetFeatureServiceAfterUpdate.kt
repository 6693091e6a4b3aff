/*
 * Migration step for any version that clears the app configuration API's data through resetData,
 * then returns SUCCESS; an exception from resetData would propagate out of execute.
 */
package com.zensavo.cookeat.migration.step

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.migration.MigrationResult
import com.zensavo.cookeat.migration.MigrationStep
import com.zensavo.cookeat.migration.versioncode.VersionCode

class ResetFeatureServiceAfterUpdate(
	private val appConfigurationApi: AppConfigurationApi
) : MigrationStep {

    override val version: VersionCode
        get() = MigrationStep.VERSION_CODE_ANY

    override fun execute(): MigrationResult {
        appConfigurationApi.resetData()

        return MigrationResult.SUCCESS
    }
}
