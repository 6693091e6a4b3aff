/*
 * Holds a value with its creation time in milliseconds and tests its age by strict comparison.
 */
package com.zensavo.modrxcache.api.model

class Cache<out T>(
  val creationDate: Long,
  val value: T
) {
  fun isOlderThan(comparisonAge: Long) =
      System.currentTimeMillis() - creationDate > comparisonAge
}
