/*
 * Realm record of an appliance id and domain with an optional nested capacity.
 */
package com.zensavo.modconfiguration.api.repository.model.dcpmodel

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class DcpDefaultAppliance : RealmObject() {
    var applianceId: String? = null
    var domain: String? = null

    @SerializedName("capacity")
    var capacity: DcpCapacity? = null
}
