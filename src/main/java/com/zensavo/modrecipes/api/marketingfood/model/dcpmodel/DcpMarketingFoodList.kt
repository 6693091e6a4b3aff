package com.zensavo.modrecipes.api.marketingfood.model.dcpmodel

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

/**
 * This class is an intermediary used to convert the Json model of the DCP to the Realm Object one
 * used on the application.
 */
open class DcpMarketingFoodList: RealmObject() {

    /**
     * The JSON array under "objects" maps onto this list when Gson parses the response.
     */
    @SerializedName("objects")
    lateinit var marketingFood: RealmList<DcpMarketingFood>
}
