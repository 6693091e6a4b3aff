/*
 * Realm model tying a meta record to two nullable lists; companion constants spell each field name
 * as a string.
 */
package com.zensavo.modnews.api.repository.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmObject

open class DcpNewsDataRoot : RealmObject() {
    var meta: DcpNewsMeta? = null

    var deleted: RealmList<String>? = null

    var objects: RealmList<DcpNewsObjects>? = null

    companion object {
        const val META = "meta"
        const val DELETED = "deleted"
        const val OBJECTS = "objects"
    }
}
