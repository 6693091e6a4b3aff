/*
 * Keeps excluded foods in a dedicated Realm file as one wrapper object that holds a list of
 * records. Save replaces the wrapper, a read copies its list out of Realm, and invalidation
 * deletes the records. Each call opens its own Realm instance through getRealm.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.local

import com.zensavo.cookeat.dislikedfood.excludedfood.local.realm.ExcludedFoodRealmModule
import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood
import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFoods
import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modcore.extension.rx.safeOnSuccess
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList

class GetExcludedFoodLocalDataSourceImpl : GetExcludedFoodLocalDataSource {

    /**
     * Built lazily on first Realm access; a schema version change deletes the stored file instead
     * of migrating it, so the cache starts empty.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(REALM_NAME)
            .modules(ExcludedFoodRealmModule())
            .schemaVersion(REALM_SCHEMA_VERSION)
            .deleteRealmIfMigrationNeeded()
            .build()
    }

    override fun getExcludedFoods(): Maybe<List<DcpExcludedFood>> {
        return Maybe.create<List<DcpExcludedFood>> { emitter ->
            getRealm().use { realm ->
                val excludedFoods: DcpExcludedFoods? = realm.where(DcpExcludedFoods::class.java).findFirst()
                val excludedFoodsList: RealmList<DcpExcludedFood>? = excludedFoods?.excludedFoodsList

                // A missing or invalid wrapper, or a null list, completes without a value;
                // copyFromRealm detaches the list so it stays usable after use closes the Realm.
                if (excludedFoods?.isValid == true && excludedFoodsList != null) {
                    emitter.safeOnSuccess(realm.copyFromRealm(excludedFoodsList))
                } else {
                    emitter.safeOnComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun save(excludedFoods: List<DcpExcludedFood>): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction { realm ->
                realm.delete(DcpExcludedFoods::class.java)

                val dcpExcludedFoods = DcpExcludedFoods()
                val dcpExcludedRealmFoods: RealmList<DcpExcludedFood> = RealmList()
                excludedFoods.mapTo(dcpExcludedRealmFoods) { it }
                dcpExcludedFoods.excludedFoodsList = dcpExcludedRealmFoods

                realm.copyToRealm(dcpExcludedFoods)
            }
        }
    }

    override fun invalidateCache(): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction { realm ->
                realm.delete(DcpExcludedFood::class.java)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Each call returns a Realm instance that the caller must close, as the use block in the read
     * does.
     */
    internal fun getRealm(): Realm {
        return Realm.getInstance(realmConfiguration)
    }
}

private const val REALM_NAME = "excludedFoods.realm"
/**
 * Raising this value makes deleteRealmIfMigrationNeeded wipe existing data on the next open.
 */
private const val REALM_SCHEMA_VERSION = 1L
