package com.zensavo.modcache

/**
 * How a [CacheProvider] keeps the objects stored under [identifier]: at most [maxElement] of them;
 * one younger than [refreshDuration] (ms) is served without asking the data provider, one younger
 * than [validityDuration] (ms) is still served when the data provider fails.
 */
class CachePolicy(val identifier: String,
                  val maxElement: Int,
                  val refreshDuration: Long,
                  val validityDuration: Long)
