/*
 * Answers the recipe module's content requests by asking the content repository or remote config
 * and turning each result into a success or failure call on a callback. The callback may be null,
 * and then the result is dropped. Appliance shop lookups return the first loaded object's external
 * link. Kitchenware URLs come from remote config and are delivered on the main thread. Nutritional
 * information passes the loaded contents through unchanged.
 */
package com.zensavo.cookeat.recipes.uiservices

import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentObject
import com.zensavo.mod.content.data.model.ContentType
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modrecipes.ui.service.RecipeContentApplianceShopCallback
import com.zensavo.modrecipes.ui.service.RecipeContentNutritionalInformationCallback
import com.zensavo.modrecipes.ui.service.RecipeContentService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class CktRecipesContentService : RecipeContentService, KoinComponent {
    private val contentApi: ContentApi by inject()
    private val remoteConfigDataSource: RemoteConfigDataSource by inject()

    override fun getContentApplianceShopByApplianceId(applianceId: String?, callback: RecipeContentApplianceShopCallback?) {
        // The appliance id is wrapped in a one-element list even when it is null, and the second
        // filter argument is left null.
        contentApi.contentsRepository.getContentsByType(ContentType.APPLIANCESHOP, null, arrayListOf(applianceId), object : ContentDataSource.LoadContentsCallback {
            override fun onDataNotAvailable(t: Throwable) {
                // The failure is logged and reported to the callback
                // when loading fails.
                Timber.e(t, "onDataNotAvailable: ")
                callback?.onFailure()
            }

            override fun onContentsLoaded(objects: List<ContentObject?>?) {
                // Only the first object counts. A null or empty list, or a null first element, is
                // a failure, so [null, x] reports failure even though x is present.
                if (objects?.isNotEmpty() == true && objects[0] != null) {
                    callback?.onSuccess(objects[0]!!.externalLink)
                } else {
                    callback?.onFailure()
                }
            }
        })
    }

    override fun getKitchenwareBuyOnlineUrl(kitchenwareKey: String?, callback: RecipeContentApplianceShopCallback?) {
        // The key must not be null, because !! throws before any lookup starts. Results are
        // observed on the main thread. A completion without a value is reported as failure, like
        // an error. The disposable is discarded, so the lookup cannot be cancelled from here.
        remoteConfigDataSource.getKitchenwareBuyOnlineUrl(kitchenwareKey!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it)
                callback?.onFailure()
            }, onComplete = { callback?.onFailure() }, onSuccess = { callback?.onSuccess(it) })
            .ignoreDisposable()
    }

    override fun getContentNutritionalInformation(hierarchicalPnnsGroup: String?, callback: RecipeContentNutritionalInformationCallback?) {
        // Both content types are requested in one call filtered by the group string. Whatever list
        // comes back, null or empty included, reaches the callback as is.
        contentApi.contentsRepository.getContentsByTypes(listOf(ContentType.PNNS_DETAILS, ContentType.EXPLANATION),
            hierarchicalPnnsGroup,
            object : ContentDataSource.LoadContentsCallback {
                override fun onDataNotAvailable(t: Throwable) {
                    Timber.e(t)
                    callback?.onFailure()
                }

                override fun onContentsLoaded(objects: List<ContentObject?>?) {
                    callback?.onSuccess(objects)
                }
            })
    }

}
