/*
 * Migration step tied to VersionCode(16, -1, -1) that increments the V16_UPDATE_DONE event count
 * and returns SUCCESS; the -1 digits equal VERSION_CODE_DIGIT_ANY.
 */
package com.zensavo.cookeat.migration.step

import com.zensavo.cookeat.migration.MigrationResult
import com.zensavo.cookeat.migration.MigrationStep
import com.zensavo.cookeat.migration.versioncode.VersionCode
import com.zensavo.cookeat.service.countevent.CountEventDataSource

class V16Update(
        private val countEventDataSource: CountEventDataSource
) : MigrationStep {

    override val version: VersionCode
        get() = VersionCode(16, -1, -1)

    override fun execute(): MigrationResult {
        countEventDataSource.increaseCount(CountEventDataSource.CountEventType.V16_UPDATE_DONE)

        return MigrationResult.SUCCESS
    }
}
