/*
 * Stores the kitchenware records returned by the server in Realm, with Gson filling them from
 * JSON. Kitchenware holds the names, the media wrappers and the availabilities. Each availability
 * lists compatibilities, and the helpers read appliance group and type only from the first
 * compatibility of the first availability. Identity is the server key alone, so equality and
 * hashing ignore every other field.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Objects
import java.util.UUID

/**
 * Kitchenware sent by the server.
 */
open class Kitchenware : RealmObject() {

    /**
     * This is the Realm primary key. It starts as a random UUID, so it is never empty, and Gson
     * overwrites it when the JSON carries an id.
     */
    @SerializedName(ID)
    @PrimaryKey
    var id: String

    @SerializedName(KEY)
    var key: String? = null

    @SerializedName(NAME)
    var name: RealmList<KitchenwareName>? = null

    @SerializedName(MEDIAS)
    var medias: RealmList<KitchenwareMedias>? = null

    @SerializedName(IS_DEFAULT)
    var isDefault: Boolean? = null

    @SerializedName(IS_SELECTABLE)
    var isSelectable: Boolean? = null

    @SerializedName(IS_CONNECTABLE)
    var isConnectable: Boolean? = null

    @SerializedName(NATURE)
    var nature: String? = null

    @SerializedName(AVAILABILITIES)
    var availabilities: RealmList<KitchenwareAvailability>? = null

    @SerializedName(TRANSLATED_NAME)
    var translatedName: String? = null

    var timestamp: Long = 0

    init {
        id = UUID.randomUUID().toString()
    }

    /**
     * TextUtils.equals handles null, so a missing nature returns false.
     */
    fun isKitchenScale(): Boolean = TextUtils.equals(nature, NATURE_KITCHEN_SCALE)

    /**
     * Returns null when there are no availabilities or the first one has no compatibilities. Later
     * entries are never consulted.
     */
    fun getApplianceGroupId(): String? {
        return availabilities?.firstOrNull()?.compatibilities?.firstOrNull()?.applianceGroup
    }

    /**
     * Matching ignores case, so "in_pack" counts as IN_PACK. With no availabilities or
     * compatibilities the type is null and the result is false.
     */
    fun isType(givenType: EnumKitchenwareType): Boolean {
        val kitchenwareType: String? = availabilities?.firstOrNull()?.compatibilities?.firstOrNull()?.type
        return givenType.value.equals(kitchenwareType, ignoreCase = true)
    }

    /**
     * Two instances are equal when their keys match, even if their ids differ. Two instances with
     * null keys are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Kitchenware?
        return key == that!!.key
    }

    /**
     * Hashes the key only, matching equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(key)
    }

    /**
     * Returns the text "null" when the key is missing.
     */
    override fun toString(): String = key.toString()

    companion object {
        const val ID = "id"
        const val KEY = "key"
        const val NAME = "name"
        const val MEDIAS = "medias"
        const val IS_DEFAULT = "isDefault"
        const val IS_SELECTABLE = "isSelectable"
        const val AVAILABILITIES = "availabilities"
        const val IS_CONNECTABLE = "isConnectable"
        const val NATURE = "nature"
        private const val NATURE_KITCHEN_SCALE = "KITCHEN_SCALE"
        const val TRANSLATED_NAME = "translatedName"
    }
}
