/*
 * Handles an add-kitchenware click by linking the kitchenware to the user's appliance whose
 * applianceId equals the given one. The returned Completable fetches the user appliances from the
 * injected ApplianceSelectionApi, keeps the matching ones, takes the first match's id and adds a
 * single selectable UserKitchenware with it. If nothing matches, it fails instead of adding.
 */
package com.zensavo.cookeat.recipes.uiservices

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modrecipes.ui.service.AddKitchenwareButtonListener
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

class CktAddKitchenwareButtonListener : AddKitchenwareButtonListener, KoinComponent {
    private val applianceSelectionApi: ApplianceSelectionApi by inject()

    override fun onButtonClicked(kitchenwareKey: String?, applianceId: String?, applianceGroupId: String?): Completable {
        // Nothing runs until the Completable is subscribed, and a null applianceId matches only
        // appliances whose applianceId is also null.
        return applianceSelectionApi.getUserAppliances()
            .flatMapObservable { userAppliances -> Observable.fromIterable(userAppliances) }
            .filter { userAppliance -> userAppliance.applianceId == applianceId }
            .toList()
            .flatMapCompletable { userAppliances ->
                val id = userAppliances.firstOrNull()?.id
                if (id != null) {
                    // The !! on kitchenwareKey and applianceGroupId throws inside
                    // flatMapCompletable when either is null, and RxJava passes that exception on
                    // as the Completable's error.
                    val userKitchenware = UserKitchenware(
                        kitchenwareKey = kitchenwareKey!!,
                        userApplianceId = id,
                        applianceGroupId = applianceGroupId!!,
                        isSelectable = true
                    )
                    applianceSelectionApi.addUserKitchenwareList(listOf(userKitchenware))
                } else {
                    // An empty list, from no appliances or no match, ends here as an
                    // IllegalArgumentException error.
                    Completable.error(
                        IllegalArgumentException("No user appliance found wih ID=$applianceId and applianceGroupId=$applianceGroupId")
                    )
                }
            }
    }
}
