/*
 * Keeps the recipes gateway's user-preference state. A RecipesPacket listener forwards
 * isUserHasDislikedFoodSelected into a BehaviorSubject, and an IdentityPacket declaring that
 * consumed type is published on construction. selectedAppliances and kitchenware are not touched
 * by the bus listener here.
 */
package com.zensavo.modrecipes.integration.gateway

import com.zensavo.autobus.BusPassenger
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IdentityPacket
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.Kitchenware
import com.zensavo.modrecipes.integration.packet.RecipesPacket
import io.reactivex.subjects.BehaviorSubject

internal class RecipesGatewayImpl(autoBus: IAutoBus<BusPacket>) : RecipesGateway, BusPassenger<BusPacket> {

    /**
     * Has no initial value, so subscribers get nothing until the first RecipesPacket arrives.
     */
    override val isUserHasDislikedFoodSelected: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Starts as an empty set, so subscribers get an empty set at once rather than waiting for a
     * value.
     */
    override val selectedAppliances: BehaviorSubject<Set<Appliance>> = BehaviorSubject.createDefault(emptySet())

    override val kitchenware: BehaviorSubject<Set<Kitchenware>> = BehaviorSubject.createDefault(emptySet())

    init {
        autoBus.publish(hopInTheBus(autoBus))
    }

    override fun hopInTheBus(autoBus: IAutoBus<BusPacket>): IdentityPacket {
        autoBus.listen(RecipesPacket::class.java)
                .subscribe { isUserHasDislikedFoodSelected.onNext(it.isUserHasDislikedFoodSelected) }
        return getIdentityPacket()
    }

    private fun getIdentityPacket(): IdentityPacket {
        return IdentityPacket(
                consumedEvents = listOf(RecipesPacket::class.java),
                producedEvents = emptyList(),
                source = "MOD-Recipes")
    }
}
