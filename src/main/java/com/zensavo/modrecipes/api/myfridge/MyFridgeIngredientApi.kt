package com.zensavo.modrecipes.api.myfridge

import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.zipWith

/**
 * API responsible to fetch data related to my fridge ingredients.
 */
public class MyFridgeIngredientApi internal constructor(
    private val marketingFoodRepository: MarketingFoodRepository,
    private val myFridgeRepository: MyFridgeRepository
) {
    /**
     * Gets all marketing foods filtered on the user's selected ingredients.
     */
    public fun getSelectedMarketingFoods(): Maybe<List<MarketingFood>> {
        // If there is no saved selection, this Maybe completes empty, and then the zip completes
        // empty too, without calling the map.
        val selectedIngredientsSource = myFridgeRepository.getSelectedIngredients()
        val allMarketingFoodsSource = marketingFoodRepository.getAllIngredients().toMaybe()
        // Output keeps the marketing food order, not the selection order; selected IDs with no
        // matching food are dropped.
        return selectedIngredientsSource.zipWith(allMarketingFoodsSource)
            .map { (selectedIngredients, marketingFoods) ->
                marketingFoods.filter { it.id in selectedIngredients }
            }
    }

    /**
     * Saves the provided list of marketing food IDs as the user selected ingredients.
     */
    public fun saveSelectedIngredients(items: List<String>): Completable =
        myFridgeRepository.saveSelectedIngredients(items)

    /**
     * Deletes the marketing food ID from the list of the user's selected ingredients.
     */
    public fun deleteSelectedIngredient(selectedIngredient: String): Completable =
        myFridgeRepository.deleteSelectedIngredient(selectedIngredient)

    /**
     * Clears only the fridge data, not the marketing food data.
     */
    public fun deleteAllData(): Completable =
        myFridgeRepository.deleteAllData()
}
