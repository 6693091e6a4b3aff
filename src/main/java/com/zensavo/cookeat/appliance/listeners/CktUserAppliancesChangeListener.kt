/*
 * Reacts to appliances being added to or removed from the user's list by loading the full
 * appliance records and keeping addons and data tracking in step with them. When appliances are
 * added, each complete record gets an addon created or replaced, any addon found for it is asked
 * to recover its connection, and all ids go to data tracking in one call. When appliances are
 * removed, the addon found for each is removed and each id is dropped from tracking one at a time.
 * Results are handled on the io scheduler, and load errors are only logged.
 */
package com.zensavo.cookeat.appliance.listeners

import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.appliance.getConnectionType
import com.zensavo.cookeat.module.InitHelper
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Listener listening to changes on the user appliance list
 */
class CktUserAppliancesChangeListener(
        private val applianceSelectionApi: ApplianceSelectionApi,
        private val initHelper: InitHelper,
        private val addonManager: AddonManager,
        private val dataTrackingApi: DataTrackingApi) : UserAppliancesChangeListener {

    /**
     * Adds nothing of its own and passes the whole-list change to the interface's default
     * handling.
     */
    override fun onUserAppliancesChanged(userApplianceIdsObservable: Single<List<String>>) {
        super.onUserAppliancesChanged(userApplianceIdsObservable)
    }

    override fun onUserAppliancesAdded(userApplianceIds: List<String>) {
        // The incoming ids are user appliance ids, which are resolved to appliances here, while
        // the removal path below looks appliances up by plain appliance ids.
        applianceSelectionApi.getAppliancesByUserApplianceIds(userApplianceIds!!)
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                        },
                        onSuccess = {
                            it.forEach {
                                // No addon is created if the appliance lacks a name, domain id, id
                                // or group id; the appliance is logged and the rest still runs.
                                val name = it.name
                                val domainId = it.getFirstDomainId()
                                val id = it.id
                                val groupId = it.applianceGroup?.id
                                if (name != null && domainId != null && id != null && groupId != null) {
                                    initHelper.createOrReplaceAddon(
                                            AddonApplianceInfo(
                                                    name,
                                                    domainId,
                                                    id,
                                                    groupId,
                                                    it.getConnectionType()
                                            )
                                    )
                                } else {
                                    // The id is logged as it stands and may itself be the null
                                    // that caused this branch.
                                    Timber.w("Appliance %s is missing data needed for its addon", id)
                                }

                                // Runs for every appliance, including one skipped above, so an
                                // addon that already exists can still recover its connection; the
                                // safe call does nothing when no addon is found.
                                addonManager.getAddonFromApplianceId(it.id, it.getFirstDomainId())?.recoverConnection()
                            }

                            dataTrackingApi.addAppliances(it.map { it.id })
                        }
                )
                .ignoreDisposable()
    }
    /**
     * Addons are removed before each appliance leaves data tracking, and an error while loading
     * the appliances only gets logged, so neither step runs.
     */
    override fun onUserAppliancesRemoved(applianceIds: List<String>) {
        applianceSelectionApi.getAppliancesByIds(applianceIds!!)
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                        },
                        onSuccess = {
                            it.forEach {
                                // Inside this block `it` is the addon rather than the appliance,
                                // so the next line removes by the addon's own id.
                                addonManager.getAddonFromApplianceId(it.id, it.getFirstDomainId())?.let {
                                    addonManager.removeAddon(it.id)
                                }

                                // Tracking is updated per appliance here, whereas additions send
                                // all ids in a single call.
                                dataTrackingApi.removeAppliances(it.id!!)
                            }
                        }
                )
                .ignoreDisposable()
    }
}
