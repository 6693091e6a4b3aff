/*
 * Wraps one recipe as a row item for CreationsBlockItemAdapter.
 */
package com.zensavo.cookeat.myuniverse.block.creation.published.adapter

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

private const val TYPE = "RECIPE"

data class CreationsBlockItemBean(
    val recipe: RecipesRecipe)
