/*
 * Loads the appliances of one domain and turns them into one list row per appliance family for the
 * view. Each subscribe starts a fresh request whose result is observed on the Android main thread.
 * On success the appliances are grouped by family. On failure the view is told there is nothing to
 * show. Either result is delivered only while the view reports itself active. The subscription is
 * kept in a CompositeDisposable, which unsubscribe clears.
 */
package com.zensavo.modapplianceselection.ui.screens.familyselection

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.ui.extension.groupByFamily
import com.zensavo.modapplianceselection.ui.screens.familyselection.adapter.FamilySelectionAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Presenter used to load the appliances families.
 */
class FamilySelectionPresenter(
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val applianceDomainId: String,
    private val view: FamilySelectionContract.View
) : FamilySelectionContract.Presenter {
    /**
     * clear() rather than dispose() is used on unsubscribe, so the container still accepts new
     * subscriptions on the next subscribe.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * No result is cached, so every call sends a new request to the API.
     */
    override fun subscribe() = loadFamilies()

    override fun unsubscribe() {
        compositeDisposable.clear()
    }

    private fun loadFamilies() {
        applianceSelectionApi.getAppliancesByDomain(applianceDomainId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    Timber.e("Could not get appliances : $error")
                    if (view.isActive()) {
                        // Only reached after logging the error, and only while the view is active.
                        view.showNoAppliance()
                    }
                },
                onSuccess = { appliances ->
                    if (view.isActive()) {
                        // Group appliances by familyId
                        view.showAppliances(appliances.groupByFamily().map { (familyId, category) ->
                            val familyName = category[0].applianceFamily?.name.orEmpty()
                            // Each family group becomes one row. Its name comes from the group's
                            // first appliance and becomes an empty string when that appliance's
                            // family or name is null.
                            FamilySelectionAdapter.AppliancesFamilyAdapterData(
                                familyId,
                                familyName
                            )
                        })
                    }
                }
            ).addTo(compositeDisposable)
    }
}
