/*
 * Stores appliances in a Realm database and serves them as Rx Singles and Completables that run on
 * the IO scheduler. Every read goes through getAllAppliances, which takes the gateway's current
 * market and draft flag, queries appliances whose status matches both, and sorts them; the domain
 * and family lookups filter that list. Writes stamp a save time and then copy-or-update the
 * appliances, removals delete by id, and clearData empties every appliance table, each inside one
 * transaction. Each read of the realm property opens a Realm instance from the shared
 * configuration.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.datasource

import com.zensavo.modapplianceselection.api.data.remote.applianceRealmConfiguration
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceClassification
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceFamily
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceGroup
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceMedias
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceMeta
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceStatus
import com.zensavo.modapplianceselection.api.exception.ElementNotFoundException
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modcore.extension.realm.copyFrom
import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort
import timber.log.Timber

class ApplianceLocalDataSource(private val gateway: ApplianceSelectionGateway) : ApplianceDataSource {

    /**
     * combineLatest emits only once both gateway streams have a value, and firstOrError keeps just
     * that first result, so a later market change does not reach a Single already subscribed. If
     * neither stream emits before completing, the Single fails.
     */
    private fun getAllAppliances() = Observables.combineLatest(gateway.market,
        gateway.draftAppliancesAreAllowed) { market, draftAppliancesAreAllowed ->
            realm.use {
                // The technical value holds a comma-separated list of statuses
                val statusList = ApplianceStatus.getStatus(draftAppliancesAreAllowed)
                    .technicalValue
                    .split(",")
                    .toTypedArray()
                // Filters on the status object's market and status fields, then sorts by
                // connectable and then id, both descending. The results pass through copyFrom
                // while the instance is still open, before use closes it.
                it.where(Appliance::class.java)
                    .equalTo(QUERY_APPLIANCE_STATUS_MARKET_FIELD, market)
                    .`in`(QUERY_APPLIANCE_STATUS_STATUS_FIELD,
                        statusList)
                    .sort(SORT_FIELD_NAMES, SORT_ORDER)
                    .findAll()
                    .copyFrom(it)
            }
        }
        .firstOrError()
        .subscribeOn(Schedulers.io())

    /**
     * Each access calls Realm.getInstance, so every caller must close what it gets, as use does in
     * the reads.
     */
    internal val realm get() = Realm.getInstance(applianceRealmConfiguration)

    override fun getApplianceById(applianceId: String) =
        Single.fromCallable {
                // findFirst yields null when no appliance has this id, and the Elvis then throws
                // ElementNotFoundException, which fromCallable delivers as an error.
                realm.use {
                    it.where(Appliance::class.java)
                        .equalTo("id", applianceId)
                        .findFirst()
                        .copyFrom(it) ?: throw ElementNotFoundException("Appliance with id $applianceId not found!")
                }
        }.subscribeOn(Schedulers.io())

    override fun getAppliances(): Single<List<Appliance>> {
        return getAllAppliances()
            .subscribeOn(Schedulers.io())
    }

    override fun getAppliancesByDomain(domainId: String): Single<List<Appliance>> {
        return getAllAppliances()
            .filterSingleElementsList { domainId.equals(it.getFirstDomainId(), true) }
            .subscribeOn(Schedulers.io())
    }

    override fun getAppliancesByFamilyId(applianceFamilyId: String): Single<List<Appliance>> {
        return getAllAppliances()
            .filterSingleElementsList { applianceFamilyId.equals(it.applianceFamily?.id, true) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * An empty list completes at once without opening Realm or logging.
     */
    override fun removeAppliances(list: List<Appliance>): Completable =
        if (list.isNotEmpty()) {
            Completable.fromAction {
                realm
                    .useInTransaction { realm ->
                        list.forEach {
                            // Ids with no stored row are skipped by the safe call, and all
                            // deletions share one transaction.
                            realm
                                .where(Appliance::class.java)
                                .equalTo("id", it.id)
                                .findFirst()
                                ?.deleteFromRealm()
                        }
                    }
            }
                .doOnComplete {
                    Timber.d("Appliance list removed: %s",
                        list.map { appliance -> appliance.id })
                }
                .subscribeOn(Schedulers.io())
        } else {
            Completable.complete()
        }

    override fun addAppliances(list: List<Appliance>): Single<List<Appliance>> {
        return Single.fromCallable {
            // Every appliance gets the same millisecond value, and it is set on the caller's
            // objects, so the returned list carries it too.
            list.setSavedInstant(System.currentTimeMillis())
            realm.useInTransaction {
                it.copyToRealmOrUpdate(list)
            }

            list
        }
            .doOnSuccess { Timber.d("Appliance list added: %s", list.map { appliance -> appliance.id }) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * All seven tables are cleared in one transaction, and the log line runs only after that
     * transaction returns without throwing.
     */
    override fun clearData(): Completable = Completable.fromCallable {
        realm.useInTransaction {
            it.delete(ApplianceCapacity::class.java)
            it.delete(ApplianceClassification::class.java)
            it.delete(ApplianceFamily::class.java)
            it.delete(ApplianceGroup::class.java)
            it.delete(ApplianceMedias::class.java)
            it.delete(ApplianceMeta::class.java)
            it.delete(Appliance::class.java)
        }

        Timber.d("Appliance cleared")
    }
}

private const val QUERY_LINK_SEPARATOR = "."
/**
 * Yields the link path "status.market", which queries a field of each appliance's status object.
 */
private const val QUERY_APPLIANCE_STATUS_MARKET_FIELD = "status${QUERY_LINK_SEPARATOR}market"
private const val QUERY_APPLIANCE_STATUS_STATUS_FIELD = "status${QUERY_LINK_SEPARATOR}status"

private fun List<Appliance>.setSavedInstant(savedInstant: Long) = forEach { it.timestamp = savedInstant }

/**
 * Entries pair by index with SORT_ORDER, so both arrays must keep the same length.
 */
private val SORT_FIELD_NAMES = arrayOf("connectable", "id")

private val SORT_ORDER = arrayOf(Sort.DESCENDING, Sort.DESCENDING)
