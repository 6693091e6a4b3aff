/*
 * Migration step tied to VersionCode(17, -1, -1) that increments the count for
 * DISLIKED_FOOD_DISCOVER_DISPLAYED and returns SUCCESS; its last two digits reuse
 * VERSION_CODE_DIGIT_ANY's value of -1.
 */
package com.zensavo.cookeat.migration.step

import com.zensavo.cookeat.migration.MigrationResult
import com.zensavo.cookeat.migration.MigrationStep
import com.zensavo.cookeat.migration.versioncode.VersionCode
import com.zensavo.cookeat.service.countevent.CountEventDataSource

class V17Update(
        private val countEventDataSource: CountEventDataSource
) : MigrationStep {

    override val version: VersionCode
        get() = VersionCode(17, -1, -1)

    override fun execute(): MigrationResult {
        countEventDataSource.increaseCount(CountEventDataSource.CountEventType.DISLIKED_FOOD_DISCOVER_DISPLAYED)

        return MigrationResult.SUCCESS
    }
}
