/*
 * Performs notebook requests against a remote service through a Retrofit interface that is built
 * from the gateway's base URL and HTTP client streams. Most operations combine that interface with
 * the gateway's latest language and market values. Each operation then takes only the first
 * complete combination and issues a single request through it. Nothing can be sent until the base
 * URL, the HTTP client and, where used, the language and market have each emitted at least once.
 * If one of these streams completes without emitting, firstOrError fails the call with
 * NoSuchElementException.
 */
package com.zensavo.modrecipes.api.notebook.remote

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookCreationBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRenamingBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookTopRecipeIdBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookTopRecipeIdsBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NotebookRemoteDataSourceImpl(private val gateway: NotebookGateway) : NotebookRemoteDataSource {

    /**
     * Builds a new interface each time either the URL or the client emits. Nothing caches it, so
     * every subscription subscribes to both gateway streams again and builds its own Retrofit
     * instance.
     */
    private val retrofitInterface: Observable<RetrofitNotebookInterface> = Observable
        .combineLatest(gateway.baseUrl,
                gateway.httpClient,
                BiFunction { url: String, client: OkHttpClient ->
                    buildRetrofit(url, client).create(RetrofitNotebookInterface::class.java)
                })

    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        // Every Single or Completable that this interface returns subscribes on the io scheduler
        // through the call adapter, so callers need not choose a scheduler for the request itself.
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit
    }

    /**
     * Omits topRecipeId, so getNotebooksCall sends null for it.
     */
    override fun getNotebooks(applianceGroupIds: List<String>): Single<DcpNotebooks> =
            getNotebooksCall(applianceGroupIds)

    /**
     * Passes the recipe id through so the request carries it alongside the appliance group ids.
     */
    override fun getNotebooksFromRecipeDetail(applianceGroupIds: List<String>, topRecipeId: String?): Single<DcpNotebooks> =
            getNotebooksCall(applianceGroupIds, topRecipeId)

    /**
     * firstOrError keeps only the first interface, language and market triple, and
     * flatMapCompletable subscribes to the request built from it. A later change of language or
     * market never sends the creation request again.
     */
    override fun createNotebook(notebookName: String, topRecipeId: String?): Completable {
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market,
                Function3 { retrofit: RetrofitNotebookInterface, lang: String, market: String ->
                    retrofit.createNotebook(lang, market, DcpNotebookCreationBody(notebookName, topRecipeId))
                })
                .firstOrError()
                .flatMapCompletable { it }
    }

    /**
     * Uses the same first-combination pattern as createNotebook, with the notebook id in the
     * request and a single recipe id in the body.
     */
    override fun addRecipeToNotebook(notebookId: String, topRecipeId: String): Completable {
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market,
                Function3 { retrofit: RetrofitNotebookInterface, lang: String, market: String ->
                    retrofit.addRecipeToNotebook(notebookId,
                            lang,
                            market,
                            DcpNotebookTopRecipeIdBody(topRecipeId))
                })
                .firstOrError()
                .flatMapCompletable { it }
    }

    /**
     * The set is copied into an ArrayList for the body, so the ids are sent in the set's iteration
     * order. An empty set still sends a request with an empty list.
     */
    override fun deleteRecipesFromNotebook(notebookId: String, topRecipeIds: Set<String>): Completable {
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market,
                Function3 { retrofit: RetrofitNotebookInterface, lang: String, market: String ->
                    retrofit.deleteRecipeToNotebook(notebookId,
                            lang,
                            market,
                            DcpNotebookTopRecipeIdsBody(ArrayList(topRecipeIds)))
                })
                .firstOrError()
                .flatMapCompletable { it }
    }

    /**
     * Uses only the interface, without language or market, and reduces the response to its isValue
     * flag.
     */
    override fun isRecipeInNotebook(topRecipeId: String): Single<Boolean> {
        return retrofitInterface
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .flatMap {
                    it.isRecipeInNotebook(topRecipeId)
                }
                .map {
                    it.isValue
                }
    }

    /**
     * Emits the first page, then one request for each further page it counts, in page order;
     * the first page comes first through startWith. Page 0 is fetched once. A failed page ends the
     * stream with its error.
     */
    override fun getRecipesFromNotebookId(notebookId: String, searchBody: RecipesSearchBody): Observable<DcpNotebookRecipesBody> {
        // Emits the first page, then one request per remaining page in order; any error ends the stream with it
        return getRecipesFromNotebookIdAndPageNumber(notebookId, 0, searchBody)
                .flatMapObservable { firstPage ->
                    Observable.fromIterable((1 until firstPage.page.totalPages))
                            .concatMapEager { pageNumber ->
                                getRecipesFromNotebookIdAndPageNumber(notebookId, pageNumber, searchBody).toObservable()
                            }.startWith(firstPage)
                }
    }

    /**
     * pageNumber is zero-based, and the page size is fixed at 50. When getRecipesFromNotebookId
     * reads totalPages of 3 from page 0, the range 1 until 3 fetches pages 1 and 2 here. A
     * totalPages of 0 or 1 gives an empty range, so only page 0 is emitted.
     */
    override fun getRecipesFromNotebookIdAndPageNumber(notebookId: String,
                                                       pageNumber: Int,
                                                       searchBody: RecipesSearchBody): Single<DcpNotebookRecipesBody> {
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market,
                Function3 { retrofit: RetrofitNotebookInterface, lang: String, market: String ->
                    retrofit.getRecipesFromNotebookId(notebookId, lang, market, pageNumber, 50, searchBody)
                })
                .firstOrError()
                .flatMap { it }
    }

    /**
     * Unlike most calls here, this one waits only for the interface, so language and market are
     * not needed.
     */
    override fun deleteNotebook(notebookId: String): Completable =
            retrofitInterface
                    .subscribeOn(Schedulers.io())
                    .firstOrError()
                    .flatMapCompletable { it.deleteCollection(notebookId) }

    /**
     * Like deleteNotebook, this needs only the interface, with the new name sent in the body.
     */
    override fun renameNotebook(notebookId: String, newNotebookName: String): Completable =
            retrofitInterface
                    .subscribeOn(Schedulers.io())
                    .firstOrError()
                    .flatMapCompletable { it.renameCollection(notebookId, DcpNotebookRenamingBody(newNotebookName)) }


    /**
     * Shared by both notebook-list methods. topRecipeId defaults to null, and the raw response
     * from the flattened request is wrapped in DcpNotebooks before it is returned.
     */
    private fun getNotebooksCall(applianceGroupIds: List<String>, topRecipeId: String? = null): Single<DcpNotebooks> {
        return Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market,
                Function3 { it: RetrofitNotebookInterface, lang: String, market: String ->
                    it.getNotebooks(lang, market, topRecipeId, applianceGroupIds)
                })
                .firstOrError()
                .flatMap {
                    it
                }.map {
                    DcpNotebooks(it)
                }
    }

}
