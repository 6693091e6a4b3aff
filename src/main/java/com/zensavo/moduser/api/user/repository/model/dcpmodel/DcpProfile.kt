/*
 * Holds a user profile that is both stored by Realm and mapped to JSON by Gson, with each JSON key
 * taken from the companion constants. The string lists, preferences, household and couple
 * identifier describe food exclusions, classifications and situation. Identity rests on the
 * identifier alone, so equals and hashCode agree for set and map lookups.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel

import com.google.gson.annotations.SerializedName
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class DcpProfile : RealmModel {

    @SerializedName(FIELD_HOUSEHOLD)
    var household: DcpHousehold? = null

    /**
     * These lists start empty rather than null, so callers can add to them without a null check.
     */
    @SerializedName(FIELD_EXCLUDED_FOOD)
    var excludedFoods = RealmList<String>()

    @SerializedName(FIELD_MARKETING_FOOD)
    var marketingFoods = RealmList<String>()

    @SerializedName(FIELD_CLASSIFICATIONS)
    var classifications = RealmList<String>()

    @SerializedName(FIELD_IDENTIFIER)
    var identifier: DcpCoupleId? = null

    @SerializedName(FIELD_MARITAL_SITUATION)
    var maritalSituation: String? = null

    @SerializedName(FIELD_MODIFICATION_DATE)
    var modificationDate: Date? = null

    @SerializedName(FIELD_PREFERENCES)
    var preferences = RealmList<DcpPreference>()

    /**
     * Compares only identifiers: two profiles with the same identifier but different households
     * are equal, and two profiles whose identifiers are both null also compare equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DcpProfile) return false

        val profile = o as DcpProfile

        return identifier == profile.identifier
    }

    /**
     * Returns 0 when the identifier is null, which matches equals treating two null identifiers as
     * equal.
     */
    override fun hashCode(): Int {
        return if (identifier != null) identifier?.hashCode() ?: 0 else 0
    }

    override fun toString(): String {
        return "DcpProfile{" +
                "\n\thousehold=" + household +
                "'\n\texcludedFoods=" + excludedFoods +
                "'\n\tmarketingFoods=" + marketingFoods +
                "'\n\tidentifier=" + identifier +
                "'\n\tmodificationDate=" + modificationDate +
                "'\n}"
    }

    companion object {

        const val FIELD_HOUSEHOLD = "household"
        const val FIELD_EXCLUDED_FOOD = "excludedFoods"
        /**
         * The marketingFoods property is read from and written to the excludedMarketingFoods JSON
         * key, not a key matching its own name.
         */
        const val FIELD_MARKETING_FOOD = "excludedMarketingFoods"
        const val FIELD_CLASSIFICATIONS = "classifications"
        const val FIELD_IDENTIFIER = "identifier"
        const val FIELD_MARITAL_SITUATION = "maritalSituation"
        const val FIELD_MODIFICATION_DATE = "modificationDate"
        const val FIELD_PREFERENCES = "preferences"
    }
}
