/*
 * Contract for one migration step: a target VersionCode and an execute action returning a
 * MigrationResult; VERSION_CODE_ANY sets all three digits to -1.
 */
package com.zensavo.cookeat.migration

import com.zensavo.cookeat.migration.versioncode.VersionCode

interface MigrationStep {

    val version: VersionCode

    fun execute(): MigrationResult

    companion object {
        const val VERSION_CODE_DIGIT_ANY = -1

        // This version code represent any version
        val VERSION_CODE_ANY = VersionCode(
                VERSION_CODE_DIGIT_ANY,
                VERSION_CODE_DIGIT_ANY,
                VERSION_CODE_DIGIT_ANY
        )
    }
}
