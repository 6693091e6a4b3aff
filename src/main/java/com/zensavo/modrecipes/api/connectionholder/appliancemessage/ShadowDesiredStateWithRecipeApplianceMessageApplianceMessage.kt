package com.zensavo.modrecipes.api.connectionholder.appliancemessage

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

/**
 * ApplianceMessage for shadow desired state with recipe
 */
internal fun RecipesRecipe.asShadowDesiredStateWithRecipeApplianceMessage() : ShadowDesiredStateWithRecipeApplianceMessage
        = ShadowDesiredStateWithRecipeApplianceMessage(mapOf("functionalId" to groupingId.functionalId,
        "variant" to mapOf("functionalId" to functionalId)), this)
