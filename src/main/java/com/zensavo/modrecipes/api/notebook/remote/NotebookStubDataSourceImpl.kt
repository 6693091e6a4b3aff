/*
 * Serves fixed notebook data in place of a remote notebook service, so callers get predictable
 * results without a network. Reads return either four notebooks parsed from an embedded JSON array
 * or one page of fake search recipes. Every write operation completes at once and changes nothing,
 * so the same reads keep returning the same data afterwards. No state is shared between calls, and
 * any method may be called in any order.
 */
package com.zensavo.modrecipes.api.notebook.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.data.StubRecipesUtils
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebook
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesPage
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.RealmList

private val stubSuccessResponse = """
[
    {
        "identifier": {
            "functionalId": "2554011",
            "sourceSystem": "PRO"
        },
        "name": "STUB Favoris",
        "type": "DFT",
        "numberOfRecipes": 0,
        "numberOfRecipesByDomainMarket": 0,
        "hasRequestedRecipe": false
    },
    {
        "identifier": {
            "functionalId": "2555145",
            "sourceSystem": "PRO"
        },
        "name": "STUB toto",
        "type": "OTH",
        "numberOfRecipes": 1,
        "numberOfRecipesByDomainMarket": 1,
        "hasRequestedRecipe": false,
        "resourceMedias": [
            {
                "identifier": "/v1/recipes/106972/#RM##/v1/medias/61115/",
                "isCover": false,
                "media": {
                    "type": "PHOTO",
                    "original": "https://media.example/statics/original/b31bbd08328c53f70fb04eab4cf487c249a7d62f.jpg",
                    "thumbnail": "https://media.example/statics/thumb/b31bbd08328c53f70fb04eab4cf487c249a7d62f.jpg"
                }
            }
        ]
    },
    {
        "identifier": {
            "functionalId": "2555144",
            "sourceSystem": "PRO"
        },
        "name": "STUB \uD83D\uDE31",
        "type": "OTH",
        "numberOfRecipes": 2,
        "numberOfRecipesByDomainMarket": 2,
        "hasRequestedRecipe": false,
        "resourceMedias": [
            {
                "identifier": "/v1/recipes/106938/#RM##/v1/medias/61081/",
                "isCover": false,
                "media": {
                    "type": "PHOTO",
                    "original": "https://media.example/statics/original/dbee5f75bdbbe5fcd691fcb31ed4041edca49522.jpg",
                    "thumbnail": "https://media.example/statics/thumb/dbee5f75bdbbe5fcd691fcb31ed4041edca49522.jpg"
                }
            },
            {
                "identifier": "/v1/recipes/106864/#RM##/v1/medias/61007/",
                "isCover": false,
                "media": {
                    "type": "PHOTO",
                    "original": "https://media.example/statics/original/1c1a85ac4708c50061dd3f29f3623426983c12ea.jpg",
                    "thumbnail": "https://media.example/statics/thumb/1c1a85ac4708c50061dd3f29f3623426983c12ea.jpg"
                }
            }
        ]
    },
    {
        "identifier": {
            "functionalId": "2555185",
            "sourceSystem": "PRO"
        },
        "name": "STUB \uD83D\uDE31\uD83D\uDE2C",
        "type": "OTH",
        "numberOfRecipes": 1,
        "numberOfRecipesByDomainMarket": 1,
        "hasRequestedRecipe": false,
        "resourceMedias": [
            {
                "identifier": "/v1/recipes/106972/#RM##/v1/medias/61115/",
                "isCover": false,
                "media": {
                    "type": "PHOTO",
                    "original": "https://media.example/statics/original/b31bbd08328c53f70fb04eab4cf487c249a7d62f.jpg",
                    "thumbnail": "https://media.example/statics/thumb/b31bbd08328c53f70fb04eab4cf487c249a7d62f.jpg"
                }
            }
        ]
    }
]"""

/**
 * Each argument passed to these methods is ignored, so results never depend on ids, names, page
 * numbers or search bodies.
 */
class NotebookStubDataSourceImpl : NotebookRemoteDataSource {

    override fun getNotebooks(applianceGroupIds: List<String>): Single<DcpNotebooks> {
        // fromCallable defers parsing until subscription, so a JSON error reaches the subscriber
        // as onError instead of throwing from getNotebooks itself. Each subscription parses the
        // string again.
        return Single.fromCallable<DcpNotebooks> {
            // A TypeToken keeps the element type at runtime. Without it, generic erasure would
            // leave Gson unable to tell that each entry should become a DcpNotebook.
            val type = object : TypeToken<ArrayList<DcpNotebook>>() {}.type
            val notebooks = Gson().fromJson<List<DcpNotebook>>(stubSuccessResponse, type)

            DcpNotebooks(notebooks)
        }
    }

    /**
     * The recipe id is ignored, so every notebook keeps the hasRequestedRecipe value set in the
     * stub JSON, which is false for each entry.
     */
    override fun getNotebooksFromRecipeDetail(applianceGroupIds: List<String>, topRecipeId: String?): Single<DcpNotebooks> =
            getNotebooks(applianceGroupIds)

    /**
     * Completes at once. The new notebook never appears in later getNotebooks results.
     */
    override fun createNotebook(notebookName: String, topRecipeId: String?): Completable =
            Completable.complete()

    override fun addRecipeToNotebook(notebookId: String, topRecipeId: String): Completable =
            Completable.complete()

    override fun deleteRecipesFromNotebook(notebookId: String, topRecipeIds: Set<String>): Completable =
            Completable.complete()

    /**
     * Always reports true, whatever id is given and whatever has been added or deleted.
     */
    override fun isRecipeInNotebook(topRecipeId: String): Single<Boolean> = Single.just<Boolean>(true)

    /**
     * Always asks for page 1 and turns the Single into an Observable that emits one body and then
     * completes, so no further pages are ever fetched.
     */
    override fun getRecipesFromNotebookId(notebookId: String, searchBody: RecipesSearchBody): Observable<DcpNotebookRecipesBody> =
            getRecipesFromNotebookIdAndPageNumber(notebookId, 1, searchBody).toObservable()

    /**
     * The body is built eagerly when this is called, not on subscription. Repeated subscriptions
     * to the returned Single therefore share the same instance.
     */
    override fun getRecipesFromNotebookIdAndPageNumber(notebookId: String,
                                                       pageNumber: Int,
                                                       searchBody: RecipesSearchBody): Single<DcpNotebookRecipesBody> {
        val notebookRecipesBody = DcpNotebookRecipesBody()
        // The page metadata is fixed, so it stays the same whatever pageNumber is requested.
        notebookRecipesBody.page = DcpNotebookRecipesPage(1, 10, 1, 0)

        // The fake recipes are copied into a RealmList, the collection type assigned to content
        // below.
        val searchRecipes = RealmList<RecipesSearchRecipe>()
        searchRecipes.addAll(StubRecipesUtils.getFakeSearchRecipes())

        notebookRecipesBody.content = searchRecipes
        return Single.just<DcpNotebookRecipesBody>(notebookRecipesBody)
    }

    /**
     * Like the other writes, this completes without removing anything, so getNotebooks still lists
     * the notebook.
     */
    override fun deleteNotebook(notebookId: String): Completable =
            Completable.complete()

    override fun renameNotebook(notebookId: String, newNotebookName: String): Completable =
            Completable.complete()
}
