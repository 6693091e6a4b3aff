/*
 * Realm entity for one appliance, filled by Gson from the sync response and stored with id as its
 * primary key. Nested group, family, capacities, media, classifications and localized statuses are
 * held as Realm objects or lists. Helper getters read the first domain, the first media thumbnail
 * and the status for the appliance's own market. Equality and hashing use only id, so two copies
 * with the same id are equal whatever their other fields hold. The companion constants repeat the
 * serialized JSON keys as strings.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Objects

open class Appliance : RealmObject() {

    @SerializedName("group")
    var applianceGroup: ApplianceGroup? = null

    @SerializedName("applianceFamily")
    var applianceFamily: ApplianceFamily? = null

    /**
     * The name of the appliance
     */
    @SerializedName("name")
    var name: String? = null

    @SerializedName("id")
    @PrimaryKey
    var id: String? = null

    @SerializedName("domains")
    var domains: RealmList<String>? = null

    @SerializedName("capacities")
    var capacities: RealmList<ApplianceCapacity>? = null

    @SerializedName("lang")
    var lang: String? = null

    @SerializedName("market")
    var market: String? = null

    @SerializedName("medias")
    var medias: RealmList<ApplianceMedias>? = null

    @SerializedName("classifications")
    var classifications: RealmList<ApplianceClassification>? = null

    @SerializedName("connectable")
    var connectable: Boolean = false

    @SerializedName("thingType")
    var thingType: String? = null

    @SerializedName("order")
    var order: Int? = null

    @SerializedName("resourceUri")
    var resourceUri: String? = null

    @SerializedName("localizedStatuses")
    var status: RealmList<ApplianceStatus>? = null

    /**
     * Has no SerializedName, so Gson matches it by the field name itself and leaves 0 when the key
     * is absent.
     */
    var timestamp: Long = 0

    /**
     * Returns null both when domains is null and when it is empty.
     */
    fun getFirstDomainId(): String? {
        return domains?.firstOrNull()
    }

    fun getThumbs(): String? {
        return medias?.firstOrNull()?.thumbs
    }

    // Status localized for this appliance's own market
    fun getFinalStatus(): String? {
        // For example, with market "FR" and statuses [(IT, "a"), (FR, "b")] this returns "b"; it
        // returns null when no entry matches or status is null.
        return status?.firstOrNull { it.market == market }?.status
    }

    override fun toString(): String {
        return "$id-$name"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // The class check above guarantees that other is a non-null Appliance, so the cast and the
        // !! cannot fail.
        val appliance = other as Appliance?
        return id == appliance!!.id
    }

    /**
     * Hashes id alone, which matches equals; a null id still gives one stable hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    companion object {
        const val NAME = "name"
        const val ID = "id"
        const val DOMAINS = "domains"
        const val MEDIAS = "medias"
        const val CLASSIFICATIONS = "classifications"
        const val MARKET = "market"
        const val THING_TYPE = "thingType"
        const val CONNECTABLE = "connectable"
        const val LANG = "lang"
        const val GROUP = "group"
        const val CAPACITIES = "capacities"
        const val ORDER = "order"
        const val RESOURCE_URI = "resourceUri"
        const val APPLIANCE_FAMILY = "applianceFamily"
        const val STATUS = "localizedStatuses"
    }
}
