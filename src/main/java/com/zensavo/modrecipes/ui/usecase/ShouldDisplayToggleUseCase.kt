/*
 * Single-call contract that asynchronously decides whether a toggle should be shown.
 */
package com.zensavo.modrecipes.ui.usecase

import io.reactivex.Single

fun interface ShouldDisplayToggleUseCase {
    operator fun invoke(): Single<Boolean>
}
