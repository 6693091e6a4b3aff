/*
 * Serves the marketing-food ingredient list from a remote source backed by a local store, and
 * filters it by search text. Both read methods go through getFromCache, which wraps the remote
 * call with the local data source's read and save functions under a single store key. The results
 * are then mapped from the DCP model to the shared model. invalidateCache clears the local data
 * and the same store key.
 */
package com.zensavo.modrecipes.api.marketingfood

import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modrecipes.api.marketingfood.local.MarketingFoodLocalDataSource
import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood
import com.zensavo.modrecipes.api.marketingfood.model.mapper.toSharedModel
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import com.zensavo.modrecipes.api.marketingfood.remote.MarketingFoodRemoteDataSource
import com.zensavo.modrecipes.api.utils.StringUtils
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.extension.cachedByMaybe
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.regex.Pattern

internal class MarketingFoodRepositoryImpl(
        private val localDataSource: MarketingFoodLocalDataSource,
        private val remoteDataSource: MarketingFoodRemoteDataSource,
        private val cacheSystem: CacheSystem
) : MarketingFoodRepository {

    override fun getAllIngredients(): Single<List<MarketingFood>> {
        return getFromCache()
                .map { it.toSharedModel() }
    }

    override fun getFilteredIngredients(textSearch: String): Maybe<List<MarketingFood>> {
        // The lambda captures the search text so the filter can test each cached item against it.
        val whereClause = { dcpMarketingFood: DcpMarketingFood -> isNormalizedTextMatch(dcpMarketingFood, textSearch) }

        return getFromCache()
                .filterSingleElementsList(whereClause)
                .flatMapMaybe { dcpMarketingFoods -> dcpMarketingFoods.takeIf { it.isNotEmpty() }?.let { Maybe.just(dcpMarketingFoods) } ?: Maybe.empty() }
                .map { it.toSharedModel() }
    }

    override fun invalidateCache(): Completable {
        // andThen starts the cache-key invalidation only after the local delete completes, so if
        // the delete fails, the key is not invalidated.
        return localDataSource.deleteAllData()
                .andThen(cacheSystem.invalidateCache(MARKETING_FOOD_STORE_KEY))
    }

    private fun getFromCache(): Single<List<DcpMarketingFood>> {
        return remoteDataSource.getAllIngredients().cachedByMaybe(
                MARKETING_FOOD_STORE_KEY,
                localDataSource::getAllIngredients,
                localDataSource::saveIngredients,
                refreshAfter = CACHE_REFRESH_DURATION_MS,
                invalidateAfter = CACHE_VALIDITY_DURATION_MS,
                cacheSystem = cacheSystem)
    }

    // Matches when one of the words of the normalized name starts with the normalized filter
    private fun isNormalizedTextMatch(dcpMarketingFood: DcpMarketingFood, textFilter: String): Boolean {
        // The filter is normalized to match normalizedName, and Pattern.quote keeps regex
        // characters in the user's text literal. For example, "tom" matches "tomato" and "cherry
        // tomato" but not "atom", because the optional prefix must end in whitespace.
        val pattern = Pattern.compile("""^(?:.+\s+)?${Pattern.quote(StringUtils.normalizeString(textFilter))}.*$""", Pattern.CASE_INSENSITIVE)
        return pattern.matcher(dcpMarketingFood.normalizedName).matches()
    }
}
