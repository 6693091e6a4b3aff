/*
 * Serves a fixed, hard-coded list of excludable foods without any network call, keeping the remote
 * data source's contract. A helper fills the Realm model's fields to build six top-level entries,
 * and one of them nests five children.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.remote

import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood

import io.reactivex.Single
import io.realm.RealmList

class GetExcludedFoodStubDataSourceImpl : GetExcludedFoodRemoteDataSource {
    override fun getExcludedFoods(): Single<List<DcpExcludedFood>> {
        // Single.just takes a list that is built as soon as this method is called, before anyone
        // subscribes, and each call creates new objects.
        return Single.just(listOf(
            generateExcludedFood("CHEESE", "Fromages"),
            generateExcludedFood("FISH", "Poissons"),
            generateExcludedFood("LIQUOR", "Alcools"),
            generateExcludedFood("MEAT", "Viandes", listOf(
                generateExcludedFood("GIBLET", "Abats"),
                generateExcludedFood("PORK", "Porc"),
                generateExcludedFood("PROCESSED_MEAT", "Charcuterie"),
                generateExcludedFood("EGG", "Œufs"),
                generateExcludedFood("RED_MEAT", "Viandes rouges")
            )),
            generateExcludedFood("SEAFOOD", "Fruits de mer"),
            generateExcludedFood("DAIRY", "Produits laitiers")
        ))
    }

    private fun generateExcludedFood(key: String, translated: String,
                                     children: List<DcpExcludedFood> = emptyList()): DcpExcludedFood {
        val excludedFood = DcpExcludedFood()
        excludedFood.key = key
        excludedFood.translatedName = translated
        // Children are copied into a new RealmList, so leaf entries get an empty list rather than
        // null.
        val childrenList = RealmList<DcpExcludedFood>()
        for (child: DcpExcludedFood in children) {
            childrenList.add(child)
        }
        excludedFood.children = childrenList
        return excludedFood
    }
}
