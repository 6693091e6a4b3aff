/*
 * Internal aliases for the String store key and Long object id used by the cache operators.
 */
package com.zensavo.modrxcache.api.model

internal typealias StoreKey = String

internal typealias ObjectId = Long
