/*
 * Callable contract whose invoke() yields one Boolean through an RxJava Single.
 */
package com.zensavo.cookeat.inspiration.usecase

import io.reactivex.Single

interface IsMultiApplianceUseCase {

    operator fun invoke(): Single<Boolean>
}
