/*
 * Builds owned-appliance entries and a paired check from the profile that UserApi returns. Each
 * call fetches the profile anew, so no state is shared between calls. Errors never reach the
 * caller: the list falls back to empty and the paired check falls back to false.
 */
package com.zensavo.cookeat.appliance.services

import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceCapacity
import com.zensavo.modapplianceselection.api.gateway.OwnedApplianceRemote
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Single

class CktOwnedApplianceService(
    private val userApi: UserApi
) : OwnedApplianceService {

    override fun getOwnedAppliances(): Single<List<OwnedApplianceRemote>> =
        userApi
            .getProfile()
            .map { profile ->
                profile.household?.products.orEmpty().mapNotNull { product ->
                    toOwnedAppliance(product)
                }
            }
            .onErrorReturnItem(emptyList())

    override fun isAppliancePaired(productId: String): Single<Boolean> =
        userApi
            .getProfile()
            .map {
                // Only the first product whose functionalId equals productId is checked. It counts
                // as paired when its iot has a non-empty thingType and a non-empty functionalId. A
                // missing household, product or iot yields false.
                it.household
                    ?.products
                    ?.firstOrNull { product -> product.identifier?.functionalId == productId }
                    ?.iot
                    ?.let { iot ->
                        iot.thingType.isNullOrEmpty().not() && iot.functionalId.isNullOrEmpty().not()
                    } ?: false
            }
            .onErrorReturnItem(false)

    private fun toOwnedAppliance(product: Product): OwnedApplianceRemote? {
        val id = product.identifier?.functionalId
        val type = product.appliance
        // A product lacking an id or an appliance type maps to null, and the caller's mapNotNull
        // drops it.
        return if (id != null && type != null) {
            val capacity = OwnedApplianceCapacity(product.capacity?.quantity, product.capacity?.unit)
            OwnedApplianceRemote(
                applianceId = type,
                productId = id,
                selectedCapacity = capacity,
                nickname = product.name,
                kitchenwareKeys = product.kitchenwares?.map { it.toString() }.orEmpty()
            )
        } else null
    }
}
