/*
 * SUCCESS is the only result a migration step can report.
 */
package com.zensavo.cookeat.migration

/**
 * What a migration step reports once executed.
 */
enum class MigrationResult {
    SUCCESS
}
