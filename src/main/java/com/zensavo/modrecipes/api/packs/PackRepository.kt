/*
 * Declares pack lookups as Single results: a pack search for a domain and the binaries of one
 * pack.
 */
package com.zensavo.modrecipes.api.packs

import com.zensavo.modrecipes.api.beans.get.RecipesPackBinary
import com.zensavo.modrecipes.api.beans.search.body.RecipesPacksBody
import io.reactivex.Single

interface PackRepository {
    fun getPacks(domain: String): Single<RecipesPacksBody>

    fun getPackBinaries(packId: String): Single<List<RecipesPackBinary>>
}
