/*
 * Realm-persisted marketing food keyed by a required unique id, with a normalized name stored
 * alongside the name.
 */
package com.zensavo.modrecipes.api.marketingfood.model.dcpmodel

import com.zensavo.modrecipes.api.utils.StringUtils

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class DcpMarketingFood: RealmObject() {

    @PrimaryKey @Required
    lateinit var id: String

    lateinit var name: String

    var normalizedName = ""

    fun refreshNormalizedName() {
        // An empty name is kept as is.
        normalizedName = if(name.isNotEmpty()) {
            StringUtils.normalizeString(name)
        } else {
            name
        }
    }
}
