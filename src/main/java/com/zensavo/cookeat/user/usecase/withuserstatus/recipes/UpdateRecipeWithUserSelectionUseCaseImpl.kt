/*
 * Copies the user's appliance and kitchenware choices from the bus into the recipes gateway.
 * invoke opens two independent subscriptions. Each UserAppliancePacket becomes a set of recipe
 * appliances for selectedAppliances. Each KitchenwarePacket has its full kitchenware list
 * converted, marked with the user's chosen keys and pushed to kitchenware. Neither subscription is
 * kept, so both live until the process ends.
 */
package com.zensavo.cookeat.user.usecase.withuserstatus.recipes

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.cookeat.module.mapper.MODApplianceMapper
import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.modapplianceselection.integration.autobus.KitchenwarePacket
import com.zensavo.modapplianceselection.integration.autobus.UserAppliancePacket
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modrecipes.api.RecipesGateway
import org.koin.core.KoinComponent
import org.koin.core.inject

class UpdateRecipeWithUserSelectionUseCaseImpl(
    coordinator: PostModulesInitializationCoordinator,
    private val autoBus: IAutoBus<BusPacket>
) :
    PostModulesInitializationUseCase(coordinator), KoinComponent {

    private val recipesGateway: RecipesGateway by inject()

    override fun invoke() {
        ignoreDisposable(
            autoBus
                .listen(UserAppliancePacket::class.java)
                .subscribe { packet ->

                        recipesGateway.selectedAppliances.onNext(
                            packet.userAppliance.map {
                                // Each entry pairs an appliance with the user's own record, and
                                // that record's selectedCapacity goes into the recipe appliance.
                                with(MODApplianceMapper) {
                                    it.appliance.toRecipeAppliance(it.userAppliance.selectedCapacity)
                                }
                            }.toSet()
                        )
                }
        )
        ignoreDisposable(
            autoBus
                .listen(KitchenwarePacket::class.java)
                .subscribe { packet ->
                        val keys = packet.userKitchenware
                            .map { it.kitchenwareKey }
                        val kitchenware = with(MODApplianceMapper) { packet.allKitchenwareByUserAppliances.toRecipesKitchenware() }
                        // Runs after the conversion and before onNext, so the list the gateway
                        // receives is the one the keys were applied to.
                        with(MODApplianceMapper) { kitchenware.setSelectionFromKitchenwareKeys(keys) }
                        recipesGateway.kitchenware.onNext(kitchenware.toSet())
                }
        )
    }

    /**
     * No disposables are kept, so there is nothing to release.
     */
    override fun dispose() {
        // no-op
    }
}
