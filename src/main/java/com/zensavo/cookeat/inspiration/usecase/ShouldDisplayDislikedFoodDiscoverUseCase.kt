/*
 * Synchronous Boolean check. invoke is not declared operator, so callers must call invoke() by
 * name.
 */
package com.zensavo.cookeat.inspiration.usecase

interface ShouldDisplayDislikedFoodDiscoverUseCase {

    fun invoke(): Boolean
}
