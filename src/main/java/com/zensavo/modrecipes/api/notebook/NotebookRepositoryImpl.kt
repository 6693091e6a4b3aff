/*
 * Serves notebook data by calling the remote source and mapping its models to shared models,
 * caching only the notebook list. getNotebooks goes through cachedByMaybe, keyed by an id derived
 * from the appliance group ids, with the local data source doing the cache reads and writes. The
 * other reads go straight to the remote source. Each write finishes on the remote first and then
 * runs invalidateCache, so the next notebook list read cannot come from the stale cache.
 */
package com.zensavo.modrecipes.api.notebook

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.notebook.local.NotebookLocalDataSource
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks
import com.zensavo.modrecipes.api.notebook.model.mapper.toSharedModel
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.Notebooks
import com.zensavo.modrecipes.api.notebook.remote.NotebookRemoteDataSource
import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.extension.cachedByMaybe
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Joins the appliance group ids before hashing in computeId.
 */
const val NOTEBOOKS_ID_SEPARATOR = "_"
const val NOTEBOOKS_SCHEMA_NAME = "MODRecipes_Notebooks"
private const val NOTEBOOKS_STORE_KEY = "Notebooks"
private const val CACHE_REFRESH_DURATION_MS: Long = 0
/**
 * Fourteen days, which is 1,209,600,000 ms, passed to the cache as invalidateAfter.
 */
private val CACHE_VALIDITY_DURATION_MS = TimeUnit.DAYS.toMillis(14)

class NotebookRepositoryImpl(
    private val notebookLocalDataSource: NotebookLocalDataSource,
    private val notebookRemoteDataSource: NotebookRemoteDataSource,
    private val cacheSystem: CacheSystem
) : NotebookRepository {

    // The mapping runs after the cache step, so a cached value and a freshly fetched one both go
    // through toSharedModel.
    override fun getNotebooks(applianceGroupIds: Set<String>): Single<Notebooks> =
        notebookRemoteDataSource.getNotebooks(applianceGroupIds.toList()).cachedByMaybe(
            storeKey = NOTEBOOKS_STORE_KEY,
            id = applianceGroupIds.computeId(),
            read = notebookLocalDataSource::getNotebooks,
            write = notebookLocalDataSource::saveNotebooks,
            refreshAfter = CACHE_REFRESH_DURATION_MS,
            invalidateAfter = CACHE_VALIDITY_DURATION_MS,
            cacheSystem = cacheSystem
        ).map(DcpNotebooks::toSharedModel)

    override fun getNotebooksFromRecipeDetail(
        applianceGroupIds: Set<String>,
        topRecipeId: String?
    ) = notebookRemoteDataSource.getNotebooksFromRecipeDetail(applianceGroupIds.toList(), topRecipeId)
        .map {
            // Each result gets a fresh random id
            it.apply {
                // apply changes the emitted object in place and returns it, so the new id is set
                // before the mapping below. This path skips the cache entirely.
                id = UUID.randomUUID().toString()
            }
        }
        .map(DcpNotebooks::toSharedModel)

    // With andThen, the cache is cleared only after the remote call completes. If the remote call
    // fails, the invalidation never runs and the cache is kept.
    override fun createNotebook(notebookName: String, topRecipeId: String?) =
        notebookRemoteDataSource.createNotebook(notebookName, topRecipeId)
            .andThen(invalidateCache())

    override fun addRecipeToNotebook(notebookFunctionalId: String, topRecipeId: String) =
        notebookRemoteDataSource.addRecipeToNotebook(notebookFunctionalId, topRecipeId)
            .andThen(invalidateCache())

    override fun deleteRecipesFromNotebook(notebookFunctionalId: String, topRecipeIds: Set<String>) =
        notebookRemoteDataSource.deleteRecipesFromNotebook(notebookFunctionalId, topRecipeIds)
        .andThen(invalidateCache())

    // Goes straight to the remote source, so each subscription makes a fresh request.
    override fun isRecipeInNotebook(topRecipeId: String): Single<Boolean> =
        notebookRemoteDataSource.isRecipeInNotebook(topRecipeId)

    override fun getRecipesFromNotebookId(notebookFunctionalId: String, searchBody: RecipesSearchBody):
            Observable<NotebookRecipesBody> =
        notebookRemoteDataSource.getRecipesFromNotebookId(notebookFunctionalId, searchBody)
            .map(DcpNotebookRecipesBody::toSharedModel)

    override fun getRecipesFromNotebookIdAndPageNumber(notebookFunctionalId: String, pageNumber: Int,
                                                       searchBody: RecipesSearchBody): Single<NotebookRecipesBody> =
        notebookRemoteDataSource.getRecipesFromNotebookIdAndPageNumber(
            notebookFunctionalId,
            pageNumber,
            searchBody
        )
            .map(DcpNotebookRecipesBody::toSharedModel)

    override fun deleteNotebook(notebookFunctionalId: String): Completable =
        notebookRemoteDataSource.deleteNotebook(notebookFunctionalId)
            .andThen(invalidateCache())

    override fun renameNotebook(notebookFunctionalId: String, newNotebookName: String) =
        notebookRemoteDataSource.renameNotebook(notebookFunctionalId, newNotebookName)
            .andThen(invalidateCache())

    // The cache entry for the store key is cleared first. deleteAll then runs only if that step
    // completes.
    override fun invalidateCache(): Completable =
        cacheSystem.invalidateCache(NOTEBOOKS_STORE_KEY)
            .andThen(notebookLocalDataSource.deleteAll())

    // The id follows the set's iteration order. For example, a set iterating "g1" then "g2" joins
    // to "g1_g2", whose Int hashCode is widened to Long.
    private fun Set<String>.computeId() =
        joinToString(separator = NOTEBOOKS_ID_SEPARATOR).hashCode().toLong()
}
