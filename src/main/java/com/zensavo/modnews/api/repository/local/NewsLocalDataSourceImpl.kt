/*
 * Raw news live in a Realm file of their own, whose configuration is built lazily once and shared
 * by every call. Each operation opens its own Realm instance on the IO scheduler and closes it
 * when done, and reads return detached copies. As a result, no managed Realm object leaves this
 * class.
 */
package com.zensavo.modnews.api.repository.local

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule

private const val REALM_NAME = "mod.news.realm"

/**
 * A schema change deletes the stored news instead of migrating them, because the configuration
 * calls deleteRealmIfMigrationNeeded.
 */
private const val REALM_SCHEMA_VERSION = 1L

/**
 * Lists the four news classes explicitly as a library module, so this Realm's schema holds exactly
 * these classes.
 */
@RealmModule(
        classes = [DcpNewsObjects::class, DcpNewsRecipe::class, DcpNewsPack::class, DcpNewsResourceMedias::class],
        library = true)
internal class NewsRealmModule

internal class NewsLocalDataSourceImpl : NewsLocalDataSource {

    /**
     * Built on first use and then reused by all three operations.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(REALM_SCHEMA_VERSION)
                .modules(NewsRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build()
    }

    override fun getNews(): Maybe<List<DcpNewsObjects>> = Maybe.fromCallable<List<DcpNewsObjects>> {
        // copyFromRealm detaches the results before use closes the Realm, because live results
        // become invalid once it closes. An empty store gives an empty list, not an empty Maybe.
        Realm.getInstance(realmConfiguration).use { it.copyFromRealm(it.where(DcpNewsObjects::class.java).findAll()) }
    }.subscribeOn(Schedulers.io())

    override fun saveNews(news: List<DcpNewsObjects>): Completable = Completable.fromAction {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.executeTransaction {
                // deleteAll clears every class in the module, including recipes, packs and media,
                // so nothing from the previous list remains. Both steps run in one transaction, so
                // a reader sees either the old list or the new one.
                it.deleteAll()
                it.copyToRealmOrUpdate(news)
            }
        }
    }.subscribeOn(Schedulers.io())

    override fun invalidateCache(): Completable = Completable.fromAction {
        // Clears all four classes, so the next getNews returns an empty list.
        Realm.getInstance(realmConfiguration).use { realm -> realm.executeTransaction { it.deleteAll() } }
    }.subscribeOn(Schedulers.io())
}
