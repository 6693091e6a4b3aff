/*
 * Loads pairing troubleshooting content for the user's appliances. It first fetches the owned
 * appliances and keeps their ids. It then asks the content repository for troubleshooting content
 * matching those ids, showing the first item or falling back to the FAQ list. Every call to the
 * view is guarded by isActive, because the callbacks can arrive after the fragment is gone.
 */
package com.zensavo.cookeat.iot.pairingfindcode

import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentObject
import com.zensavo.mod.content.data.model.ContentType
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class IotPairingFindCodePresenter(
    private val view: IotPairingFindCodeContract.View,
    private val applianceSelectionApi: ApplianceSelectionApi,
    internal val contentApi: ContentApi
) : IotPairingFindCodeContract.Presenter {

    /**
     * Collects the appliance subscription made in getContentTroubleShooting.
     */
    private val disposables = CompositeDisposable()

    init {
        // Registering here means that constructing the presenter is enough to wire it to its view.
        view.setPresenter(this)
    }

    override fun start() {
        getContentTroubleShooting()
    }

    private fun getContentTroubleShooting() {
        applianceSelectionApi.getUserOwnedAppliances()
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.mapNotNull { appliance -> appliance.id } }
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { appliancesIds ->
                    contentApi.contentsRepository.getContentsByType(
                        ContentType.TROUBLESHOOTING,
                        null,
                        appliancesIds,
                        object : ContentDataSource.LoadContentsCallback {
                            override fun onContentsLoaded(objects: List<ContentObject>) {
                                // An empty result leads to the FAQ fallback. Otherwise only the
                                // first content object is shown, and the rest are ignored.
                                if (objects.isEmpty()) {
                                    showFallbackFaqContent(appliancesIds)
                                } else {
                                    showTroubleShootingContent(objects.first())
                                }
                            }

                            // A failed content load takes the same fallback as an empty result.
                            override fun onDataNotAvailable(t: Throwable) {
                                showFallbackFaqContent(appliancesIds)
                            }
                        })
                }
            )
            .addTo(disposables)
    }

    internal fun showFallbackFaqContent(appliancesIds: List<String>) {
        Timber.d("Start activity fallback content FAQ")
        // This skips showing anything when the fragment is no longer added, since the view could
        // not display it.
        if (view.isActive()) {
            view.showFaqFallbackContent(appliancesIds)
        }
    }

    internal fun showTroubleShootingContent(contentObject: ContentObject) {
        Timber.d("Start activity content troubleshooting")
        if (view.isActive()) {
            view.showWebViewDataFromContent(contentObject)
        }
    }

}
