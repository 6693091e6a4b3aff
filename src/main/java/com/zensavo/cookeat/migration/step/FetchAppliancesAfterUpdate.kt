/*
 * Migration step for any version that marks the appliance cache as needing a fetch, then always
 * returns SUCCESS.
 */
package com.zensavo.cookeat.migration.step

import com.zensavo.cookeat.migration.MigrationResult
import com.zensavo.cookeat.migration.MigrationStep
import com.zensavo.cookeat.migration.versioncode.VersionCode
import com.zensavo.cookeat.splashscreen.ApplianceCacheSharedPref

class FetchAppliancesAfterUpdate(
        private val cacheSharedPref: ApplianceCacheSharedPref
) : MigrationStep {

    override val version: VersionCode
        get() = MigrationStep.VERSION_CODE_ANY

    override fun execute(): MigrationResult {
        cacheSharedPref.setNeedToFetch(true)

        return MigrationResult.SUCCESS
    }
}
