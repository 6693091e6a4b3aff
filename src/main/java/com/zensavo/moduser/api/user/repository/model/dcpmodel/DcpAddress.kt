/*
 * Realm-persisted postal address with up to two lines plus a zip code and a city, all optional.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class DcpAddress : RealmModel {
    var firstLine: String? = null
    var secondLine: String? = null
    var zipCode: String? = null
    var city: String? = null

    constructor() {}
}
