/*
 * Gives the user's owned appliances and whether a given product id is paired, each as a one-shot
 * Single.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance.service

import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote
import io.reactivex.Single

interface OwnedApplianceService {
    fun getOwnedAppliances(): Single<List<OwnedApplianceRemote>>

    fun isAppliancePaired(productId: String): Single<Boolean>
}
