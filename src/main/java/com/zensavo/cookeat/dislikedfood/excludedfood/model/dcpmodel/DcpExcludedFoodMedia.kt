package com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel

import io.realm.RealmObject

/**
 * Describes a standard Media in a dcp environment
 */

open class DcpExcludedFoodMedia : RealmObject() {
    /**
     * Realm needs open classes and fields; lateinit here means unset fields throw on read.
     */
    open lateinit var type: String
    open lateinit var original: String
    open lateinit var thumbnail: String
}
