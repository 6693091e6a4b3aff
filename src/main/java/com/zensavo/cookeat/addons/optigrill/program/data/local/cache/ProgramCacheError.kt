/*
 * Pairs an error kind with an optional message, which is null when the failing throwable had none.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local.cache

/** What kept the programs from being read, saved or fetched. */
enum class TYPE {
    MISSING_FIELD_ERROR,
    INVALID_OBJECT_ERROR,
    DATABASE_ERROR,
    NETWORK_ERROR
}

class ProgramCacheError(val type: TYPE, val message: String?)
