/*
 * Realm-stored capacity: a quantity and its unit, both as strings.
 */
package com.zensavo.modconfiguration.api.repository.model.dcpmodel

import io.realm.RealmObject

open class DcpCapacity : RealmObject() {
    var quantity: String? = ""
    var unit: String? = ""

}
