/*
 * Turns a null Completable into one that completes immediately.
 */
package com.zensavo.cookeat.utils.extensions

import io.reactivex.Completable

fun Completable?.completeIfNull(): Completable {
  if (this == null) {
    return Completable.complete()
  }
  return this
}
