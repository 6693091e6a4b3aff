/*
 * Root Realm record for a stored configuration, keyed by id and holding nested markets, specific
 * fields and string lists.
 */
package com.zensavo.modconfiguration.api.repository.model.dcpmodel

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Fallback

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

open class DcpConfiguration : RealmObject() {
    /**
     * The column name comes from ID, the constant whereIdEquals queries by. The data source
     * overwrites this value on save.
     */
    @PrimaryKey
    @RealmField(name = ID)
    var id: Long = 0L

    lateinit var clientId: String

    lateinit var availableDomains: RealmList<String>

    lateinit var markets: RealmList<DcpMarket>

    var specificFields: DcpSpecificField? = null

    lateinit var availableMarkets: RealmList<String>

    var mustUpgrade: Boolean = false

    var shouldUpgrade: Boolean = false

    /**
     * Kept as the enum's string form, defaulting to NONE.
     */
    var fallback: String = Fallback.NONE.toString()

    companion object {
        /**
         * Local use.
         */
        internal const val ID = "id"
    }

}
