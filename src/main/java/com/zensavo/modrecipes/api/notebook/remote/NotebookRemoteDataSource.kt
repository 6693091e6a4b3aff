package com.zensavo.modrecipes.api.notebook.remote

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface allowing the component to communicate with a type of data source.
 */
interface NotebookRemoteDataSource {

    /**
     * Get the notebooks related to the appliance group IDs.
     *
     * @param applianceGroupIds Ids of the appliance group.
     * @return The notebooks.
     */
    fun getNotebooks(applianceGroupIds: List<String>): Single<DcpNotebooks>

    /**
     * Same lookup as getNotebooks, with a recipe ID passed along so the result can reflect that
     * recipe.
     */
    fun getNotebooksFromRecipeDetail(applianceGroupIds: List<String>, topRecipeId: String?): Single<DcpNotebooks>

    /**
     * Get the list of [RecipesSearchRecipe] related to the searched keywords.
     *
     * @param notebookId Id of the notebook.
     * @param searchBody Keywords of the content to search.
     * @return The recipes of the notebook.
     */
    fun getRecipesFromNotebookId(notebookId: String, searchBody: RecipesSearchBody): Observable<DcpNotebookRecipesBody>

    /**
     * Get the list of [RecipesSearchRecipe] related to the searched keywords and the page number.
     *
     * @param notebookId Id of the notebook.
     * @param pageNumber The page number.
     * @param searchBody Keywords of the content to search.
     * @return The requested page of recipes.
     */
    fun getRecipesFromNotebookIdAndPageNumber(notebookId: String, pageNumber: Int, searchBody: RecipesSearchBody): Single<DcpNotebookRecipesBody>

    /**
     * Emits whether the given recipe is saved in any notebook.
     */
    fun isRecipeInNotebook(topRecipeId: String) : Single<Boolean>

    /**
     * A new notebook is created with the given recipe already in it.
     */
    fun createNotebook(notebookName: String, topRecipeId: String?): Completable

    fun renameNotebook(notebookId: String, newNotebookName: String): Completable

    fun deleteNotebook(notebookId: String): Completable

    /**
     * Takes a set, so each recipe ID is removed at most once per call.
     */
    fun deleteRecipesFromNotebook(notebookId: String, topRecipeIds: Set<String>): Completable

    /**
     * Completes with no value; callers reload the notebook to see the change.
     */
    fun addRecipeToNotebook(notebookId: String, topRecipeId: String): Completable
}
