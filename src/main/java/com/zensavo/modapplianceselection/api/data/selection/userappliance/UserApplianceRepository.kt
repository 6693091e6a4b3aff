package com.zensavo.modapplianceselection.api.data.selection.userappliance

import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Local store of the appliances the user owns. Each write returns a Completable, so nothing
 * changes until it is subscribed. setUserAppliances replaces the whole set, while the add methods
 * keep what is already stored. Two removeUserAppliances overloads exist: with no argument it
 * removes every appliance, and with a list it removes only those ids. Nickname and product id
 * updates take a nullable value. Listeners are registered and unregistered by the caller, who must
 * pair the two calls.
 */
interface UserApplianceRepository {

    /**
     * Get the appliances the user owns
     *
     * @return Single<List<UserAppliance>>
     */
    fun getUserAppliances(): Single<List<UserAppliance>>

    /**
     * Get an owned appliance by id.
     *
     * @param userApplianceId appliance id
     *
     * @return Single<UserAppliance>
     */
    fun getUserApplianceById(userApplianceId: String): Single<UserAppliance>

    /**
     * Add list of user appliance to local storage.
     *
     * @param userAppliances appliances owned by the user
     *
     * @return Completable
     */
    fun addUserAppliances(userAppliances: List<UserAppliance>): Completable

    /**
     * Add an user appliance to local storage.
     *
     * @param userAppliance appliance own by the user
     *
     * @return Completable
     */
    fun addUserAppliance(userAppliance: UserAppliance): Completable

    /**
     * Add list of users appliance to local storage. If a previous bunch of user
     * appliances are already owned, older user appliances are removed.
     *
     * @param userAppliances appliances owned by the user
     *
     * @return Completable
     */
    fun setUserAppliances(userAppliances: List<UserAppliance>): Completable

    /**
     * Remove a user appliance form local storage.
     *
     * @param userApplianceId id of the user appliance to remove
     *
     * @return Completable
     */
    fun removeUserAppliance(userApplianceId: String): Completable

    /**
     * Remove list of user appliance form local storage.
     *
     * @param userAppliancesIds list of user appliance id to remove
     *
     * @return Completable
     */
    fun removeUserAppliances(userAppliancesIds: List<String>): Completable

    /**
     * Remove all user appliances.
     *
     * @return Completable
     */
    fun removeUserAppliances(): Completable

    /**
     * Clear all data.
     *
     * @return Completable
     */
    fun clearData(): Completable

    /**
     * Register an [UserAppliancesChangeListener]
     *
     * @param connectionListener listener to register
     */
    fun registerOnUserAppliancesChangeListener(connectionListener: UserAppliancesChangeListener)

    /**
     * Unregister an [UserAppliancesChangeListener]
     *
     * @param connectionListener listener to unregister
     */
    fun unregisterOnUserAppliancesChangeListener(connectionListener: UserAppliancesChangeListener)

    /**
     * Update nickname of a user appliance
     *
     * @param userApplianceId id of appliance to update
     * @param newNickname new nickname to set
     *
     * @return Completable
     */
    fun updateUserApplianceNickname(userApplianceId: String, newNickname: String?): Completable

    /**
     * Update product id of a user appliance
     *
     * @param userApplianceId id of appliance to update
     * @param productId new product id to set
     *
     * @return Completable
     */
    fun updateUserApplianceProductId(userApplianceId: String, productId: String?): Completable

    /**
     * Reset user appliance nickname to its default value
     *
     * @param userApplianceId id of appliance to reset
     *
     * @return Completable
     */
    fun resetUserApplianceNickname(userApplianceId: String): Completable
}
