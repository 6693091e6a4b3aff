/*
 * Contract for keeping the user's selected fridge ingredients as ID strings. It can read them,
 * save a list, delete one or delete all.
 */
package com.zensavo.modrecipes.api.myfridge

import io.reactivex.Completable
import io.reactivex.Maybe

internal interface MyFridgeRepository {

    fun getSelectedIngredients(): Maybe<List<String>>

    fun saveSelectedIngredients(items: List<String>): Completable

    fun deleteSelectedIngredient(selectedIngredient: String): Completable

    fun deleteAllData(): Completable
}
