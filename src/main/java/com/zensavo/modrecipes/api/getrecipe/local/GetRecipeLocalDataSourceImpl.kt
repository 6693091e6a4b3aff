/*
 * Caches recipes and kitchenware in their own Realm file and wraps each operation in an RxJava
 * Maybe or Completable. Every operation opens its own Realm through getRealm and closes it when
 * done, so readers receive detached copies rather than live objects. A recipe that save stores
 * under a cache id is found again by getRecipe with the same id.
 */
package com.zensavo.modrecipes.api.getrecipe.local

import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.data.RecipesRealmModule

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.kotlin.delete
import io.realm.kotlin.where

/**
 * Get recipe cache manager based on Realm
 */
internal class GetRecipeLocalDataSourceImpl : GetRecipeLocalDataSource {

    /**
     * Built once, on first access. deleteRealmIfMigrationNeeded wipes the cached data instead of
     * migrating it when the schema changes.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(RecipesRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build()
    }

    override fun getRecipe(cacheDataId: Long): Maybe<RecipesRecipe> {
        return Maybe.create { e: MaybeEmitter<RecipesRecipe> ->
            getRealm().use { realm ->
                val recipesRecipe = realm.where<RecipesRecipe>()
                        .equalTo("cacheDataId", cacheDataId)
                        .findFirst()

                // findFirst yields null when no row matches; that case and an invalid object both
                // end the Maybe empty.
                if (recipesRecipe?.isValid() == true) {
                    // The copy stays readable after use closes the Realm.
                    e.safeOnSuccess(realm.copyFromRealm(recipesRecipe))
                } else {
                    e.safeOnComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun save(cacheDataId: Long, recipe: RecipesRecipe): Completable {
        return Completable
                .fromAction {
                    getRealm().useInTransaction { transactionRealm ->
                        recipe.functionalId = recipe.fid.functionalId
                        // Stamping the id lets the equalTo query in getRecipe find this recipe
                        // later, e.g. save(42, r) then getRecipe(42).
                        recipe.cacheDataId = cacheDataId
                        // Inserts the object, or replaces a stored object with the same primary
                        // key.
                        transactionRealm.copyToRealmOrUpdate(recipe)
                    }
                }
    }

    override fun getKitchenware(kitchenwareKey: String): Maybe<RecipesKitchenware> {
        return Maybe.create { e: MaybeEmitter<RecipesKitchenware> ->
            getRealm().use { realm ->
                val recipesKitchenware = realm.where<RecipesKitchenware>()
                        .equalTo("key", kitchenwareKey)
                        .findFirst()

                if (recipesKitchenware?.isValid() == true) {
                    e.safeOnSuccess(realm.copyFromRealm(recipesKitchenware))
                } else {
                    e.safeOnComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun invalidateCache(): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction {
                 // Removes every stored RecipesRecipe; kitchenware rows are not touched here.
                 it.delete<RecipesRecipe>()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Each Realm.getInstance must be paired with a close; the readers above do this with use.
     */
    internal fun getRealm(): Realm {
        return Realm.getInstance(realmConfiguration)
    }
}
