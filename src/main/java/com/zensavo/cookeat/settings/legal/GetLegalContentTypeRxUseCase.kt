package com.zensavo.cookeat.settings.legal

import com.zensavo.mod_android_legal.objects.EnumContentType

import io.reactivex.Single

/**
 * Single-result lookup of one legal item by content type; failures arrive through the error
 * channel rather than as thrown exceptions.
 */
interface GetLegalContentTypeRxUseCase {

    /**
     * Checks local data and returns [LegalItem] matching passed in argument [EnumContentType].
     * Emits an [IllegalStateException] if [EnumContentType] is null,
     * an [IllegalArgumentException] if no matching content is found
     * and a [RuntimeException] if an error occurred when fetching data
     *
     * @param legalContentType type of content to return
     * @return [LegalItem] if found matching content, else an error
     */
    operator fun invoke(legalContentType: EnumContentType?): Single<LegalItem>
}
