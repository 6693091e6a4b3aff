/*
 * Declares the network-facing pack calls: a pack search filtered by domain, and the binary list of
 * one pack.
 */
package com.zensavo.modrecipes.api.packs.remote

import com.zensavo.modrecipes.api.beans.get.RecipesPackBinary
import com.zensavo.modrecipes.api.beans.search.body.RecipesPacksBody
import io.reactivex.Single

interface PackRemoteDataSource {

    fun getPacks(domain: String): Single<RecipesPacksBody>

    fun getPackBinaries(packId: String): Single<List<RecipesPackBinary>>
}
