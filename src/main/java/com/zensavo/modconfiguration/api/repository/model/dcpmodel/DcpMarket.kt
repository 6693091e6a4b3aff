/*
 * Realm-persisted market record: name, profilePerimeter, rcuBaseUrl and locales are lateinit, so
 * reading them before assignment throws, while the nullable fields may stay unset.
 */
package com.zensavo.modconfiguration.api.repository.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmObject

open class DcpMarket: RealmObject() {
    lateinit var name: String
    lateinit var profilePerimeter: String
    lateinit var rcuBaseUrl: String
    var rcuMarket: String? = null
    var rcuBrand: String? = null
    lateinit var locales: RealmList<DcpLocalization>
    var defaultAppliances: RealmList<DcpDefaultAppliance>? = null
    var specificFields: DcpSpecificField? = null
}
