package com.zensavo.modrecipes.api.myfridge.local

import com.zensavo.modrecipes.api.myfridge.model.local.RealmSelectedIngredient
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Local data source interface to access my fridge data from local database
 */
interface MyFridgeLocalDataSource {
    /**
     * Get already selected ingredients returned as a list of [RealmSelectedIngredient]
     */
    fun getSelectedIngredients(): Maybe<List<RealmSelectedIngredient>>

    /**
     * Save selected ingredients to local storage.
     */
    fun saveSelectedIngredients(selectedIngredients: List<RealmSelectedIngredient>): Completable

    /**
     * Deletes selected ingredient from local storage.
     */
    fun deleteSelectedIngredient(selectedIngredient: RealmSelectedIngredient): Completable

    /**
     * Delete all data from the local storage.
     */
    fun deleteAllData(): Completable
}
