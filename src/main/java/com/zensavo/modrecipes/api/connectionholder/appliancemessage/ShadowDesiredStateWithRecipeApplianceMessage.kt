package com.zensavo.modrecipes.api.connectionholder.appliancemessage

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.recipeupload.UploadRecipeApplianceMessage

/**
 * Message for shadow desired state with recipe appliance message
 *
 * @param recipe the recipe to send to appliance
 * @param data recipe data (only used internally, no serialization needed)
 */
internal data class ShadowDesiredStateWithRecipeApplianceMessage(val recipe: Any, @Transient val data: RecipesRecipe) : UploadRecipeApplianceMessage
