package com.zensavo.modrecipes.api.notebook

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.Notebooks
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Defines all methods available for the notebook data.
 */
internal interface NotebookRepository {

    /**
     * Invalidates all cache data
     */
    fun invalidateCache(): Completable

    /**
     * Fetch notebooks list
     */
    fun getNotebooksFromRecipeDetail(
        applianceGroupIds: Set<String>,
        topRecipeId: String?
    ): Single<Notebooks>

    /**
     * Fetch notebooks list
     */
    fun getNotebooks(applianceGroupIds: Set<String>): Single<Notebooks>

    /**
     * Create a notebook
     */
    fun createNotebook(notebookName: String, topRecipeId: String?): Completable

    /**
     * Fetch recipes from a given notebook
     */
    fun getRecipesFromNotebookId(
        notebookFunctionalId: String,
        searchBody: RecipesSearchBody
    ): Observable<NotebookRecipesBody>

    /**
     * Fetch recipes from a given notebook by pageNumber
     */
    fun getRecipesFromNotebookIdAndPageNumber(
        notebookFunctionalId: String,
        pageNumber: Int,
        searchBody: RecipesSearchBody
    ): Single<NotebookRecipesBody>

    /**
     * Add a recipe to a notebook
     */
    fun addRecipeToNotebook(notebookFunctionalId: String, topRecipeId: String): Completable

    /**
     * Delete a list of recipes from a notebook
     */
    fun deleteRecipesFromNotebook(notebookFunctionalId: String, topRecipeIds: Set<String>): Completable

    /**
     * Check if the recipe is in notebook
     */
    fun isRecipeInNotebook(topRecipeId: String): Single<Boolean>

    /**
     * Delete a notebook
     */
    fun deleteNotebook(notebookFunctionalId: String): Completable

    /**
     * Rename a notebook
     */
    fun renameNotebook(notebookFunctionalId: String, newNotebookName: String): Completable
}
