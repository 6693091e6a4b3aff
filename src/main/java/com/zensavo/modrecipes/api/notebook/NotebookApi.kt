/*
 * Exposes notebook operations by passing them to the repository, adding the selected appliance
 * group ids as a filter for notebook lists and a MY_NOTEBOOK search body for recipe fetches.
 * Errors from the two notebook-list calls are sent to the event collector as a
 * NotebookErrorCustomEvent, while every other call hands repository errors straight to the caller.
 * Group keys and search bodies are rebuilt on each call, so no state is kept between calls beyond
 * the injected dependencies.
 */
package com.zensavo.modrecipes.api.notebook

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.NotebookRecipesBody
import com.zensavo.modrecipes.api.notebook.model.sharedmodel.Notebooks
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

const val NOTEBOOK_ERROR_MESSAGE = "ERROR_MESSAGE"

/**
 * Set only when the failure is an HttpException, so other errors produce events without this key.
 */
internal const val NOTEBOOK_ERROR_CODE = "ERROR_CODE"

const val NOTEBOOK_ERROR_LOCATION = "ERROR_LOCATION"

const val NOTEBOOK_ERROR_APPLIANCE_GROUP = "ERROR_APPLIANCE_GROUP"

const val NOTEBOOK_ERROR_TOP_RECIPE_ID = "ERROR_TOP_RECIPE_ID"

const val NOTEBOOK_EVENT_DESTINATION_CRASHLYTICS = "CRASHLYTICS"

/**
 * Notebook Api.
 */
class NotebookApi internal constructor(
    private val notebookRepository: NotebookRepository,
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
    private val recipesSearchApi: RecipesSearchApi,
    private val eventCollector: GSEventCollector
) {

    /**
     * A HashSet keeps each group once, so appliances in groups A, A and B give {A, B}; the set is
     * empty when nothing is selected, and its order is not kept.
     */
    private fun getSelectedApplianceGroupKeys(): Set<String> {
        val applianceGroupKeys: MutableSet<String> = HashSet()
        for (selectedAppliance in getSelectedApplianceUseCase.invoke()) {
            val groupId: String = selectedAppliance.groupId
            applianceGroupKeys.add(groupId)
        }
        return applianceGroupKeys
    }

    /**
     * Invalidates the notebook cache
     */
    fun resetAndReconfigure() {
        // The returned Completable is subscribed here so the invalidation runs; errors are ignored.
        notebookRepository.invalidateCache()
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Invalidates the notebook cache
     * @return the [Completable] of the invalidation
     */
    fun deleteAllData(): Completable {
        // Returned without subscribing, so nothing runs until the caller subscribes, and errors
        // reach the caller rather than being swallowed.
        return notebookRepository.invalidateCache()
    }

    /**
     * Returns the notebooks list using the selected appliances as a filter
     * @param topRecipeId an optional recipe id passed along with the request
     * @return a [Single] of notebooks list
     */
    fun getNotebooks(topRecipeId: String?): Single<Notebooks> =
        notebookRepository.getNotebooksFromRecipeDetail(getSelectedApplianceGroupKeys(), topRecipeId)
            .doOnError { throwable ->
                sendErrorEvent("getNotebooks(withTopRecipeId)", throwable, topRecipeId)
            }

    /**
     * Returns the notebooks list using the selected appliances as a filter
     * @return a [Single] of notebooks list
     */
    fun getNotebooks(): Single<Notebooks> =
        notebookRepository.getNotebooks(getSelectedApplianceGroupKeys())
            .doOnError { throwable ->
                sendErrorEvent("getNotebooks()", throwable)
            }

    /**
     * topRecipeId may be null and is passed through unchanged.
     */
    fun createNotebook(notebookName: String, topRecipeId: String?): Completable {
        return notebookRepository.createNotebook(notebookName, topRecipeId)
    }

    fun getRecipesFromNotebookId(notebookFunctionalId: String): Observable<NotebookRecipesBody> {
        // The search body is built when this method is called, not when the Observable is
        // subscribed.
        val searchBody = getRecipesSearchBody()
        return notebookRepository.getRecipesFromNotebookId(notebookFunctionalId, searchBody)
    }

    fun getRecipesFromNotebookIdAndPageNumber(
        notebookFunctionalId: String,
        pageNumber: Int
    ): Single<NotebookRecipesBody> {
        // A new MY_NOTEBOOK search body is built for each page request.
        return notebookRepository.getRecipesFromNotebookIdAndPageNumber(notebookFunctionalId,
            pageNumber,
            getRecipesSearchBody()
        )
    }

    fun addRecipeToNotebook(notebookId: String, topRecipeId: String): Completable {
        return notebookRepository.addRecipeToNotebook(notebookId, topRecipeId)
    }

    fun deleteRecipesFromNotebook(notebookId: String, topRecipeIds: Set<String>): Completable {
        return notebookRepository.deleteRecipesFromNotebook(notebookId, topRecipeIds)
    }

    fun isRecipeInNotebook(topRecipeId: String): Single<Boolean> {
        return notebookRepository.isRecipeInNotebook(topRecipeId)
    }

    fun deleteNotebook(notebookId: String): Completable {
        return notebookRepository.deleteNotebook(notebookId)
    }

    fun renameNotebook(notebookId: String, newNotebookName: String): Completable {
        return notebookRepository.renameNotebook(notebookId, newNotebookName)
    }

    private fun getRecipesSearchBody(): RecipesSearchBody {
        return recipesSearchApi.getSearchBody(RecipesSearchApi.SearchBodyType.MY_NOTEBOOK)
    }

    /**
     * Group keys are read again here, so they reflect the selection at the moment of the error;
     * the set's toString puts them in the map as text such as "[A, B]".
     */
    private fun sendErrorEvent(location: String, throwable: Throwable, topRecipeId: String? = null) {
        val errorParameters = mutableMapOf(
            NOTEBOOK_ERROR_LOCATION to location,
            NOTEBOOK_ERROR_APPLIANCE_GROUP to getSelectedApplianceGroupKeys().toString()
        )

        // The recipe id key is added only when an id was given, so getNotebooks() events never
        // carry it.
        topRecipeId?.let {
            errorParameters[NOTEBOOK_ERROR_TOP_RECIPE_ID] = it
        }

        // HTTP failures record toString as the message and the status code as text, for example
        // "404".
        if (throwable is HttpException) {
            errorParameters[NOTEBOOK_ERROR_MESSAGE] = throwable.toString()
            errorParameters[NOTEBOOK_ERROR_CODE] = throwable.code().toString()
        } else {
            // Falls back to toString when localizedMessage is null, so the message key is always
            // set.
            errorParameters[NOTEBOOK_ERROR_MESSAGE] = throwable.localizedMessage ?: throwable.toString()
        }

        // The original throwable is wrapped as the cause of a NotebookErrorException before it is
        // handed to the collector with the parameters.
        eventCollector.collectEvent(
            NotebookErrorCustomEvent(
                parameters = errorParameters,
                throwable = NotebookErrorException(throwable)
            )
        )
    }
}
