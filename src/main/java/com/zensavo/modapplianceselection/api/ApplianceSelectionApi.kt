package com.zensavo.modapplianceselection.api

import com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.ApplianceDataSource
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.KitchenwareDataSource
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.selection.DomainAndAppliances
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userappliance.UserApplianceRepository
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.datasource.UserKitchenwareDataSource
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Contract for the Appliance Selection API entry point, as seen by the consumers.
 *
 * Consumers will get appliances and kitchenware well known in the referential.
 * They will then get user selected appliance and kitchenware.
 *
 * @see Appliance
 * @see DomainAndAppliances
 */
interface ApplianceSelectionApi : ApplianceDataSource,
        KitchenwareDataSource,
        UserApplianceRepository,
        UserKitchenwareDataSource {

    /**
     * Get the list of appliances for the user (selected ones)
     *
     * @return a [Single] containing the list of the user appliances.
     */
    fun getUserOwnedAppliances(): Single<List<Appliance>>

    /**
     * Get the kitchenware selected by the user, as a Single emitting that list.
     */
    fun getUserOwnedKitchenware(): Single<List<Kitchenware>>

    /**
     * Retrieve the default [Appliance] for a given domain ID.
     *
     * @param domainId the domain id for which the default appliance is searched.
     * @return a [Single] that will emit the default appliance of the domain.
     */
    fun getDefaultApplianceByDomain(domainId: String): Single<Appliance>

    /**
     * Get the list of [Appliance] corresponding to the given ids.
     *
     * @param applianceIds the [List] of appliance ids to find.
     * @return a [Single] containing the list of found [Appliance].
     */
    fun getAppliancesByIds(applianceIds: List<String>): Single<List<Appliance>>

    /**
     * Get the list of [Appliance] corresponding to the given user appliance ids.
     *
     * @param userApplianceIds the [List] of user appliance ids to find.
     * @return a [Single] of the list of found [Appliance].
     */
    fun getAppliancesByUserApplianceIds(userApplianceIds: List<String>): Single<List<Appliance>>

    /**
     * Get the user appliance matching the given user appliance ID.
     *
     * @param userApplianceId the user appliance ID.
     * @return a [Single] containing the user appliance matching the input ID.
     */
    fun getApplianceByUserApplianceId(userApplianceId: String): Single<Appliance>

    /**
     * Get a list of [Kitchenware] for a given set of kitchenware keys.
     *
     * @param keys              the list of kitchenware keys to load.
     * @param applianceGroupId  the appliance group id to filter the kitchenware.
     * @return a [Single] containing the list of [Kitchenware] matching the given kitchenware keys.
     */
    fun getKitchenwareByKeys(keys: List<String>, applianceGroupId: String): Single<List<Kitchenware>>

    /**
     * Get the list of [DomainAndAppliances] corresponding to all the existing domains in the app.
     *
     * @return a [Single] containing the domain and appliances.
     */
    fun getDomainAndAppliances(): Single<List<DomainAndAppliances>>

    /**
     * Get the list of [FullQualifiedUserAppliance] corresponding to all the user selected appliances of the user.
     *
     * @return a [Single] containing the full qualified user appliances.
     */
    fun getFullQualifiedUserAppliances(): Single<List<FullQualifiedUserAppliance>>

    /**
     * Always use this to register a [UserAppliancesChangeListener] to monitor the user selected appliances modifications.
     *
     * @param userAppliancesChangeListener the [UserAppliancesChangeListener] that will receive the user appliances modifications.
     */
    fun registerUserAppliancesChangeListener(userAppliancesChangeListener: UserAppliancesChangeListener)

    /**
     * Remove a previously registered [UserAppliancesChangeListener].
     *
     * @param userAppliancesChangeListener the [UserAppliancesChangeListener] to remove from the available callbacks.
     */
    fun unregisterUserAppliancesChangeListener(userAppliancesChangeListener: UserAppliancesChangeListener)

    /**
     * Call this to register a kitchenware change listener.
     *
     * @param userKitchenwareChangeListener the [UserKitchenwareChangeListener] to register.
     */
    fun registerUserKitchenwareChangeListener(userKitchenwareChangeListener: UserKitchenwareChangeListener)

    /**
     * Remove a previously registered UserKitchenwareChangeListener so it stops receiving
     * kitchenware changes.
     */
    fun unregisterUserKitchenwareChangeListener(userKitchenwareChangeListener: UserKitchenwareChangeListener)

    /**
     * Select the default appliances as the ones of the user.
     *
     * @return a [Completable] that will complete when the default appliances have been stored if all went fine.
     */
    fun selectDefaultUserAppliances(): Completable

    /**
     * Clear all the user data.
     *
     * @return a [Completable] that will complete when data has been deleted if everything went fine.
     */
    fun clearUserData(): Completable
}
