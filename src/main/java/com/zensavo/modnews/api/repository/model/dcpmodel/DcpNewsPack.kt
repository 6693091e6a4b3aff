/*
 * Realm model of a named pack with state and two nullable string lists; id alone is lateinit and
 * non-null.
 */
package com.zensavo.modnews.api.repository.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmObject

open class DcpNewsPack: RealmObject() {
    /**
     * Reading id before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    var resource_uri: String? = null
    var name: String? = null
    var state: String? = null

    var binaries: RealmList<String>? = null
    var recipes: RealmList<String>? = null

    companion object {
        const val RESOURCE_URI = "resource_uri"
        const val STATE = "state"
        const val NAME = "name"

        const val BINARIES = "binaries"
        const val RECIPES = "recipes"

        const val  ID = "id"
    }
}
