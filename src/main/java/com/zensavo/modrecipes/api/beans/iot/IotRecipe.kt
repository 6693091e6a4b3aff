/*
 * Identifies a recipe by functional id and title, together with its variant.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotRecipe(val functionalId: String, val title: String, val variant: IotVariant)
