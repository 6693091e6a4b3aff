/*
 * Maps a market code to the appliance-group compatibilities a kitchenware has there. Instances are
 * filled by Gson and stored in Realm inside Kitchenware.availabilities.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Objects

/**
 * Market availability of a kitchenware, sent by the server.
 */
open class KitchenwareAvailability : RealmObject() {

    @SerializedName(MARKET)
    var market: String? = null

    @SerializedName(COMPATIBILITIES)
    var compatibilities: RealmList<KitchenwareCompatibility>? = null

    /**
     * Equality needs the same market and equal compatibility lists. The lists are compared element
     * by element through KitchenwareCompatibility.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as KitchenwareAvailability?
        return market == that!!.market &&
                compatibilities == that.compatibilities
    }

    override fun hashCode(): Int {
        return Objects.hash(market, compatibilities)
    }

    companion object {
        const val MARKET = "market"
        const val COMPATIBILITIES = "compatibilities"
    }
}
