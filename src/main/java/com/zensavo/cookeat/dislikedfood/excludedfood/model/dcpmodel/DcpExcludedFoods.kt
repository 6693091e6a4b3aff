/*
 * Realm object that holds a whole list of food entries together.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmObject

open class DcpExcludedFoods : RealmObject() {
    open lateinit var excludedFoodsList: RealmList<DcpExcludedFood>
}
