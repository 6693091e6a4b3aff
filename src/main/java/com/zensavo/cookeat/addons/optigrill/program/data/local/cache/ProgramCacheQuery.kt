package com.zensavo.cookeat.addons.optigrill.program.data.local.cache

/** The programs of an appliance group, in a domain, market and language. */
data class ProgramCacheQuery(val applianceGroup: String, val domain: String, val market: String, val lang: String)
