/*
 * Realm object pairing an identifier and a cover flag with one media item.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel

import io.realm.RealmObject

open class DcpExcludedFoodResourceMedia : RealmObject() {
    open lateinit var identifier: String
    open var isCover: Boolean = false
    open lateinit var media: DcpExcludedFoodMedia
}
