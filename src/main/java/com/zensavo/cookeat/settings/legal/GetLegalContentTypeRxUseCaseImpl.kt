/*
 * Turns the callback-based legal content query into an RxJava Single that emits one LegalItem or
 * an error. A null content type fails at once with IllegalStateException. Any other type queries
 * legalApi.getContentType and emits the first result, converted with toLegalItem. An empty result
 * gives IllegalArgumentException, and a query failure gives a RuntimeException.
 */
package com.zensavo.cookeat.settings.legal

import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.mod_android_legal.api.beans.LegalObject
import com.zensavo.mod_android_legal.objects.EnumContentType
import com.zensavo.modcore.GSQueryException
import com.zensavo.modcore.callback.GSQueryCallback
import com.zensavo.modcore.extension.rx.safeOnError
import com.zensavo.modcore.extension.rx.safeOnSuccess

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

class GetLegalContentTypeRxUseCaseImpl(
    val legalApi: LegalApi
) : GetLegalContentTypeRxUseCase {

    override fun invoke(legalContentType: EnumContentType?): Single<LegalItem> {
        // subscribeOn binds only to the else branch, so the null-type error is emitted without
        // switching to the io scheduler.
        return if (legalContentType == null) {
            Single.error<LegalItem>(IllegalStateException("Content type can not be null"))
        } else Single.create<LegalItem> { emitter ->
            legalApi.getContentType(legalContentType, object : GSQueryCallback<LegalObject> {
                override fun onQuerySuccess(realmResults: RealmResults<LegalObject>) {
                    // Only the first matching row is used and any further rows are ignored. An
                    // empty result falls through the elvis operator to the error branch.
                    realmResults.firstOrNull()?.let {
                        emitter.safeOnSuccess(it.toLegalItem())
                    } ?: run {
                        emitter.safeOnError(IllegalArgumentException("No content of type $legalContentType found"))
                    }
                }

                // The query exception is kept as the cause, so subscribers can still inspect the
                // original failure.
                override fun onQueryFail(exception: GSQueryException) {
                    emitter.safeOnError(
                        RuntimeException(
                            "An error occurred when trying to get content of type $legalContentType",
                            exception
                        )
                    )
                }
            })
        }.subscribeOn(Schedulers.io())
    }
}
