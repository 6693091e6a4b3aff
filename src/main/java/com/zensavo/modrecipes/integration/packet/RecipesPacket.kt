/*
 * Carries the disliked-food selection flag and a packet source string.
 */
package com.zensavo.modrecipes.integration.packet

import com.zensavo.autobus.packet.BusPacket

class RecipesPacket(
    val isUserHasDislikedFoodSelected: Boolean,
    override val packetSource: String
) : BusPacket
