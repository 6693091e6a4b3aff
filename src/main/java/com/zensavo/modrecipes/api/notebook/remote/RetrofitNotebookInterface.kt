package com.zensavo.modrecipes.api.notebook.remote

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebook
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookCheck
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookCreationBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookRenamingBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookTopRecipeIdBody
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookTopRecipeIdsBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface to get and set notebooks and their recipes.
 */
internal interface RetrofitNotebookInterface {

    /**
     * Gets notebooks.
     * @param lang         The language chosen.
     * @param market       The market of the device.
     * @param recipeId     Id of a top recipe, or null.
     * @return A list of DcpNotebook, got from network and parsed.
     */
    @Headers("Authorization: ")
    @GET("/common-api/v2/collections")
    fun getNotebooks(@Query("lang") lang: String,
                     @Query("market") market: String,
                     @Query("topRecipeId") recipeId: String?,
                     @Query("applianceGroups") applianceGroups: List<String?>
    ): Single<List<DcpNotebook>>

    /**
     * Gets recipes from a notebook.
     * @param notebookId The notebook id.
     * @param lang The language chosen.
     * @param market The market of the device.
     * @param page The number of page.
     * @param size The size of the page.
     * @param recipesSearchBody Criteria and others to search the recipes.
     * @return The notebook recipes body, got from network and parsed.
     */
    @Headers("Authorization: ")
    @POST("/common-api/v2/collections/PRO/{functionalId}/recipes/search")
    fun getRecipesFromNotebookId(@Path("functionalId") notebookId: String,
                                 @Query("lang") lang: String,
                                 @Query("market") market: String,
                                 @Query("page") page: Int,
                                 @Query("size") size: Int,
                                 @Body recipesSearchBody: RecipesSearchBody): Single<DcpNotebookRecipesBody>

    /**
     * Check if a recipe is in a notebook.
     * @param topRecipeId The recipe id.
     */
    @Headers("Authorization: ")
    @GET("/common-api/v2/collections/recipes/check")
    fun isRecipeInNotebook(@Query("topRecipeId") topRecipeId: String): Single<DcpNotebookCheck>

    /**
     * Create a notebook, from a title and a description.
     * @param lang The language chosen.
     * @param market The market of the device.
     * @param notebookCreationBody The notebook name and description.
     */
    @Headers("Authorization: ")
    @POST("/common-api/v2/collections")
    fun createNotebook(@Query("lang") lang: String,
                       @Query("market") market: String,
                       @Body notebookCreationBody: DcpNotebookCreationBody): Completable

    /**
     * Add a recipe to notebook.
     * @param lang The language chosen.
     * @param market The market of the device.
     * @param notebookId The notebook id.
     * @param addRecipeBody The recipe id.
     */
    @Headers("Authorization: ")
    @POST("/common-api/v2/collections/PRO/{collectionId}/recipes")
    fun addRecipeToNotebook(@Path("collectionId") notebookId: String,
                            @Query("lang") lang: String,
                            @Query("market") market: String,
                            @Body addRecipeBody: DcpNotebookTopRecipeIdBody): Completable

    /**
     * Delete a list of recipes from notebook.
     * @param lang The language chosen.
     * @param market The market of the device.
     * @param notebookId The notebook id.
     * @param deleteRecipeBody The recipes id.
     */
    @Headers("Authorization: ")
    @HTTP(method = "DELETE", path = "/common-api/v2/collections/PRO/{collectionId}/recipes", hasBody = true)
    fun deleteRecipeToNotebook(@Path("collectionId") notebookId: String,
                               @Query("lang") lang: String,
                               @Query("market") market: String,
                               @Body deleteRecipeBody: DcpNotebookTopRecipeIdsBody): Completable

    /**
     * Rename a notebook.
     * @param notebookId    The notebook id to rename.
     * @param renamingBody  The new name of the document and it's description.
     */
    @Headers("Authorization: ")
    @PATCH("/common-api/v2/collections/PRO/{functionalId}")
    fun renameCollection(@Path("functionalId") notebookId: String,
                         @Body renamingBody: DcpNotebookRenamingBody): Completable

    /**
     * Delete a notebook.
     * @param notebookId The notebook id.
     */
    @Headers("Authorization: ")
    @HTTP(method = "DELETE", path = "/common-api/v2/collections/PRO/{functionalId}", hasBody = true)
    fun deleteCollection(@Path("functionalId") notebookId: String): Completable
}
