/*
 * Contract for a synchronous check of whether multi-domain mode applies.
 */
package com.zensavo.cookeat.appliance.usecase

interface IsMultiDomainUseCase {
    operator fun invoke(): Boolean
}
