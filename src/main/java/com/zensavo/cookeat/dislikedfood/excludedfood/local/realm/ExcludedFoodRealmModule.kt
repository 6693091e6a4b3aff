/*
 * Groups the four excluded-food Realm model classes into one library Realm module, so a Realm
 * configuration built with it holds only these classes.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.local.realm

import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood
import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFoodMedia
import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFoodResourceMedia
import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFoods
import io.realm.annotations.RealmModule

/**
 * The classes of the excluded foods' own Realm.
 */
@RealmModule(
        library = true,
        classes = arrayOf(
                DcpExcludedFoods::class,
                DcpExcludedFood::class,
                DcpExcludedFoodMedia::class,
                DcpExcludedFoodResourceMedia::class
        )
)
/**
 * The body stays empty because the annotation's class list is all that a Realm configuration reads
 * from this class.
 */
class ExcludedFoodRealmModule
