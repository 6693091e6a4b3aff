/*
 * Unit tests for two things: which recipe ingredients WeighingIngredientProvider offers for
 * weighing, and the unit-code mapping between ingredient units and the scale's active units. A
 * helper builds Realm recipe ingredients from an id, food name, target quantity and unit key, and
 * fills the gram weight the way the back end does. The tests hand these straight to the provider
 * or the mapper.
 */
package com.zensavo.cookeat.weighing.manager

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KsActiveUnit
import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit
import com.zensavo.modrecipes.api.beans.get.RecipesFid
import com.zensavo.modrecipes.api.beans.get.RecipesFood
import com.zensavo.modrecipes.api.beans.get.RecipesIngredient
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.get.RecipesUnit
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WeighingIngredientProviderTest {

    private fun ingredient(id: String, name: String, quantity: Float, unitKey: String) = RecipesIngredient().apply {
        fid = RecipesFid().apply { functionalId = id }
        food = RecipesFood().apply { this.name = name }
        targetQuantity = quantity
        // As the back end sends it: the quantity's weight in grams, whether weighed or not
        weighingQuantityGram = if (unitKey == "UNIT_27") quantity else 0f
        unit = RecipesUnit().apply { key = unitKey }
    }

    @Test
    fun `a recipe's ingredients in grams and millilitres are to weigh and start unweighed, pieces are not`() {
        val recipe = RecipesRecipe().apply {
            ingredients = RealmList(ingredient("I1", "chicken", 600f, "UNIT_27"), ingredient("I2", "onion", 1f, "UNIT_40"),
                    ingredient("I3", "cream", 200f, "UNIT_35"))
        }
        val provider = WeighingIngredientProvider()

        // An empty list as the second argument of loadRecipe means every weighable ingredient is
        // expected to start unweighed.
        provider.loadRecipe(recipe, emptyList())

        val weighable = provider.weighingIngredients
        // The UNIT_40 onion is left out while recipe order is kept for the other two.
        assertEquals(listOf("chicken", "cream"), weighable.map { it.nameDisplayed })
        weighable.forEach { assertFalse(it.isAlreadyWeighed) }
    }

    @Test
    fun `the scale weighs grams and millilitres in its own units, and back`() {
        assertEquals(KsActiveUnit.G.unitCode, UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(IngredientUnit("UNIT_27")))
        assertEquals(KsActiveUnit.ML.unitCode, UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(IngredientUnit("UNIT_35")))
        assertEquals("UNIT_27", UnitCodeMapper.transformKitchenScaleUnitToIngredientUnit(KsActiveUnit.G))
        assertEquals("UNIT_35", UnitCodeMapper.transformKitchenScaleUnitToIngredientUnit(KsActiveUnit.ML))
    }
}
