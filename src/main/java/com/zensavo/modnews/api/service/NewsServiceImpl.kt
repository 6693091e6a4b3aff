/*
 * Builds the news list by zipping the repository's news with the first value of the gateway's
 * upgrade flag. It drops corrupted entries, sorts the rest with NewsComparator and, when the flag
 * is true, puts a factory-made upgrade news first. An empty result fails with
 * NoNewsElementException. Appliance lookups filter that same list with AppliancePredicate. Cache
 * invalidation goes straight to the repository.
 */
package com.zensavo.modnews.api.service

import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modnews.api.NewsApi
import com.zensavo.modnews.api.NewsGateway
import com.zensavo.modnews.api.repository.NoNewsElementException
import com.zensavo.modnews.api.repository.NewsComparator
import com.zensavo.modnews.api.repository.NewsRepository
import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import javax.annotation.CheckReturnValue

/**
 * Class containing logic to be used by various News API exposed by ModNews
 *
 * @see [NewsService]
 * @see [NewsRepository]
 */
internal class NewsServiceImpl(
        private val shouldUpgradeNewsFactory: ShouldUpgradeNewsFactory,
        private val repository: NewsRepository,
        private val gateway: NewsGateway
) : NewsApi, NewsRepository {

    /**
     * zip waits for both sources, and firstOrError fails the Single if the flag stream completes
     * without a value. Example: three news, one corrupted, flag true gives the upgrade news
     * followed by two sorted news.
     */
    override fun getAllNews(): Single<List<News>> =
            Single.zip(
                    repository.getAllNews(),
                    gateway.shouldUpgrade.firstOrError(),
                    BiFunction<List<News>, Boolean, List<News>> { news, shouldUpgrade ->
                        news.asSequence()
                                .filter { dcpNews -> !dcpNews.isCorrupted() }
                                .sortedWith(NewsComparator())
                                .toMutableList()
                                .apply { if (shouldUpgrade) add(0, shouldUpgradeNewsFactory.createNews()) }
                    })
                    .doOnSuccess {
                        // A throw inside doOnSuccess becomes the Single's error, so subscribers
                        // get NoNewsElementException instead of an empty list.
                        if (it.isEmpty()) {
                            throw NoNewsElementException()
                        }
                    }

    override fun getNewsForApplianceIds(applianceIds: List<String>): Single<List<News>> {
        val matchAppliancePredicate = AppliancePredicate(applianceIds)
        // The empty check runs before this filter, so a filtered result can still be empty without
        // failing.
        return getAllNews().filterSingleElementsList { news -> matchAppliancePredicate.invoke(news) }
    }

    @CheckReturnValue
    override fun invalidateCache(): Completable = repository.invalidateCache()

    /**
     * Matches a news that targets no appliance, targets one of the given appliance ids,
     * or is an upgrade news.
     */
    class AppliancePredicate(private val applianceIds: List<String>) {

        fun invoke(news: News): Boolean {
            // No ids rejects every news, even upgrade news and news targeting no appliance.
            if (applianceIds.isEmpty()) return false

            applianceIds.forEach {
                // Only the middle test uses the current id. Example: ids [a], an ARTICLE news
                // targeting [b] is rejected.
                if (news.applianceIds.isNullOrEmpty()
                        || news.applianceIds.contains(it)
                        || news.type == NewsType.SHOULD_UPGRADE) {
                    return true
                }
            }

            return false
        }
    }
}
