/*
 * Realm-persisted food entry with a key, a translated name, and optional nested child foods and
 * attached media.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmObject

open class DcpExcludedFood : RealmObject() {
    open lateinit var key: String
    open lateinit var translatedName: String
    open var children: RealmList<DcpExcludedFood>? = null
    open var medias: RealmList<DcpExcludedFoodResourceMedia>? = null
}
