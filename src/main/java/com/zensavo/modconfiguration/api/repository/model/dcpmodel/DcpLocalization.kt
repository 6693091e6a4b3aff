/*
 * Realm record of a language and country, with an optional rcuLang.
 */
package com.zensavo.modconfiguration.api.repository.model.dcpmodel

import io.realm.RealmObject

open class DcpLocalization : RealmObject() {
    lateinit var lang: String

    var rcuLang: String? = null

    lateinit var country: String
}
