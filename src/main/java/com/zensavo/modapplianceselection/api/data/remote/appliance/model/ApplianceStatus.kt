/*
 * Holds a market and a status string read by Gson, and maps a draft-availability flag to a Status
 * whose technicalValue is a comma-joined status string.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

@Suppress("PropertyName")
open class ApplianceStatus : RealmObject() {

    enum class Status(val technicalValue: String) {
        PUBLISHED(technicalValue = "PUBLISHED"),
        /**
         * Joins its own name and PUBLISHED's value with DELIMITER, giving "DRAFT,PUBLISHED".
         */
        DRAFT(technicalValue = "DRAFT${DELIMITER}${PUBLISHED.technicalValue}")
    }

    companion object {
        const val DELIMITER = ","
        const val MARKET = "market"
        const val STATUS = "status"

        /**
         * true selects DRAFT, false selects PUBLISHED.
         */
        fun getStatus(isDraftApplianceStatusAvailable: Boolean): Status = when (isDraftApplianceStatusAvailable) {
            true -> Status.DRAFT
            false -> Status.PUBLISHED
        }
    }

    @SerializedName(MARKET)
    var market: String? = null

    @SerializedName(STATUS)
    var status: String? = null
}
