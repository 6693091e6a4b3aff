/*
 * Passes fridge ingredient calls to the local data source. IDs are mapped to its storage model on
 * the way in and back to strings on the way out.
 */
package com.zensavo.modrecipes.api.myfridge

import com.zensavo.modrecipes.api.myfridge.local.MyFridgeLocalDataSource
import com.zensavo.modrecipes.api.myfridge.model.mapper.toRealmModel
import com.zensavo.modrecipes.api.myfridge.model.mapper.toSharedModel

import io.reactivex.Completable
import io.reactivex.Maybe

internal class MyFridgeRepositoryImpl(
    private val localDataSource: MyFridgeLocalDataSource
) : MyFridgeRepository {

    /**
     * On a Maybe, map runs only when a stored value is emitted. An empty source stays empty.
     */
    override fun getSelectedIngredients(): Maybe<List<String>> =
        localDataSource.getSelectedIngredients().map { it.toSharedModel() }

    override fun saveSelectedIngredients(items: List<String>): Completable =
        localDataSource.saveSelectedIngredients(items.toRealmModel())

    override fun deleteSelectedIngredient(selectedIngredient: String): Completable =
        localDataSource.deleteSelectedIngredient(selectedIngredient.toRealmModel())

    override fun deleteAllData(): Completable =
        localDataSource.deleteAllData()
}
