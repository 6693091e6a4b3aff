/*
 * Caches marketing foods in their own Realm file; each call runs on the IO scheduler and opens a
 * fresh Realm from one lazily built configuration. Reads return name-sorted detached copies, or
 * complete without a value when nothing is stored. Saves recompute normalized names and then
 * upsert by primary key, so existing rows are merged rather than replaced.
 */
package com.zensavo.modrecipes.api.marketingfood.local

import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood
import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.NAME

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort

internal class MarketingFoodLocalDataSourceImpl: MarketingFoodLocalDataSource {

    /**
     * On a schema mismatch Realm deletes this file instead of migrating it, so cached foods are
     * lost.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(REALM_NAME)
            .schemaVersion(REALM_SCHEMA_VERSION)
            .modules(MarketingFoodRealmModule())
            .deleteRealmIfMigrationNeeded()
            .build()
    }

    override fun getAllIngredients(): Maybe<List<DcpMarketingFood>> =
            Maybe.create<List<DcpMarketingFood>> { emitter ->
                getRealm().use {
                    it.where(DcpMarketingFood::class.java)
                            .sort(NAME, Sort.ASCENDING)
                            .findAll()
                            .takeIf(List<DcpMarketingFood>::isNotEmpty)
                            ?.run {
                                // copyFromRealm detaches the results, which is needed because use
                                // closes the instance when the block returns.
                                emitter.safeOnSuccess(it.copyFromRealm(this))
                            } ?: emitter.safeOnComplete()
                }
            }.subscribeOn(Schedulers.io())

    override fun saveIngredients(marketingFoods: List<DcpMarketingFood>): Completable =
            Completable.fromAction {
                getRealm().useInTransaction {
                    marketingFoods.forEach {
                        // This must come before the copy so the stored rows carry the refreshed
                        // normalized name.
                        it.refreshNormalizedName()
                    }
                    it.copyToRealmOrUpdate(marketingFoods)
                }
            }.subscribeOn(Schedulers.io())

    override fun deleteAllData(): Completable=
            Completable.fromAction {
                // Clears every object in this Realm, whose module registers only DcpMarketingFood.
                getRealm().useInTransaction { it.deleteAll() }
            }.subscribeOn(Schedulers.io())

    private fun getRealm(): Realm = Realm.getInstance(realmConfiguration)
}

private const val REALM_NAME = "marketing_food.realm"

private const val REALM_SCHEMA_VERSION = 1L
