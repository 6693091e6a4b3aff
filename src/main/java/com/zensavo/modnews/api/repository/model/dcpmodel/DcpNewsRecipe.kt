/*
 * Realm model of a recipe: id and five descriptive strings are lateinit and non-null, resource_uri
 * is nullable, food_cooking defaults to false, and nine nullable string lists hold its related
 * values.
 */
package com.zensavo.modnews.api.repository.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmObject

open class DcpNewsRecipe : RealmObject() {
    /**
     * Each lateinit field here throws UninitializedPropertyAccessException if read before
     * assignment, so a new object needs all six set.
     */
    lateinit var id: String
    var resource_uri: String? = null
    lateinit var name: String
    var food_cooking: Boolean = false
    lateinit var version: String
    lateinit var market: String
    lateinit var lang: String
    lateinit var domain: String

    /**
     * Any of these lists may be null rather than empty, so callers must handle both.
     */
    var terms: RealmList<String>? = null
    var tags: RealmList<String>? = null
    var packs: RealmList<String>? = null
    var binaries: RealmList<String>? = null
    var medias: RealmList<String>? = null
    var origins: RealmList<String>? = null
    var appliances: RealmList<String>? = null
    var applianceGroups: RealmList<String>? = null
    var variants: RealmList<String>? = null

    companion object {
        const val RESOURCE_URI = "resource_uri"
        const val NAME = "name"
        const val FOOD_COOKING = "food_cooking"
        const val VERSION = "version"
        const val MARKET = "market"
        const val LANG = "lang"
        const val DOMAIN = "domain"

        const val TERMS = "terms"
        const val TAGS = "tags"
        const val PACKS = "packs"
        const val BINARIES = "binaries"
        const val MEDIAS = "medias"
        const val ORIGINS = "origins"
        const val APPLIANCES = "appliances"
        const val APPLIANCE_GROUPS = "applianceGroups"
        const val VARIANTS = "variants"

        const val  ID = "id"

    }
}
