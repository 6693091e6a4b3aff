/*
 * Caches notebook collections in a dedicated Realm file, running each operation inside a
 * transaction on the IO scheduler. Saving stamps ids derived from the caller's id, which reads
 * then match on; reads return a detached copy or complete empty.
 */
package com.zensavo.modrecipes.api.notebook.local

import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modcore.extension.rx.safeOnComplete
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebook
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * When the stored schema no longer matches this version, the configuration below wipes the file
 * instead of migrating it, so cached notebooks are lost.
 */
private const val REALM_SCHEMA_VERSION = 2L
private const val REALM_NAME = "notebook.realm"

internal class NotebookLocalDataSourceImpl : NotebookLocalDataSource {

    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(REALM_NAME)
            .schemaVersion(REALM_SCHEMA_VERSION)
            .modules(NotebookRealmModule())
            .deleteRealmIfMigrationNeeded()
            .build()
    }

    /**
     * Each access requests a Realm instance, so every operation opens its own rather than sharing
     * one.
     */
    private val realm: Realm
        get() = Realm.getInstance(realmConfiguration)

    /**
     * For id 42 and functional id "abc", the container id becomes "42" and that notebook's id
     * "abc_42".
     */
    override fun saveNotebooks(id: Long, notebooks: DcpNotebooks): Completable = Completable.fromAction {
        realm.useInTransaction { transactionRealm ->
            notebooks.id = id.toString()
            // Each notebook id combines its functional id with the given id
            notebooks.notebooksList.forEach { it.id = "${it.identifier.functionalId}_$id" }
            transactionRealm.copyToRealmOrUpdate(notebooks)
        }
    }.subscribeOn(Schedulers.io())

    override fun getNotebooks(id: Long): Maybe<DcpNotebooks> = Maybe.create<DcpNotebooks> { emitter ->
        realm.useInTransaction { transactionRealm ->
            transactionRealm.where(DcpNotebooks::class.java)
                .equalTo("id", id.toString())
                .findFirst()
                ?.let {
                    // copyFromRealm detaches the result so it stays usable after the transaction;
                    // no match completes the Maybe without a value.
                    emitter.safeOnSuccess(transactionRealm.copyFromRealm(it))
                } ?: emitter.safeOnComplete()
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Removes only DcpNotebook objects; DcpNotebooks containers and the identifier and media
     * objects remain in the file.
     */
    override fun deleteNotebooks(): Completable =
        Completable.fromAction { realm.useInTransaction { transactionRealm -> transactionRealm.delete(DcpNotebook::class.java) } }
            .subscribeOn(Schedulers.io())

    /**
     * Clears every class stored in this Realm file.
     */
    override fun deleteAll(): Completable =
        Completable.fromAction { realm.useInTransaction { transactionRealm -> transactionRealm.deleteAll() } }
            .subscribeOn(Schedulers.io())
}
