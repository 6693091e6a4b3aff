/*
 * CacheProvider writes both of these fields on every fetched object before saving it.
 */
package com.zensavo.modcache.contract

/**
 * An object a [Persistor] stores, dated ([cacheDate], ms since the epoch) and named after the
 * cache policy that keeps it.
 */
interface CacheObject {

    var cacheDate: Long

    var cachePolicyIdentifier: String?
}
