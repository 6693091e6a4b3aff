/*
 * Builds analytics events for recipe search, notebooks, cooking preferences, vocal sessions and
 * recipe creation tiles, and hands them to the injected event collector. Search events go through
 * SearchCollectEventDelayed rather than straight to the collector. Their filter fields are JSON
 * strings produced by one shared Gson instance. Koin resolves the collector and the feature flag
 * service lazily on first use, so Koin must be running before any method here is called. The
 * extension at the end reduces profile-based filters to the model that is serialised into search
 * events.
 */
package com.zensavo.modrecipes.ui.analytics

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.hasActiveFilters
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookButtonEvent
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookDeleteRecipeEvent
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookFavoriteRecipeEvent
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookUnFavoriteRecipeEvent
import com.zensavo.modrecipes.ui.analytics.events.search.RecipeSearchEvent
import com.zensavo.modrecipes.ui.analytics.events.tile.MyCreationsTileTouchedEvent
import com.zensavo.modrecipes.ui.analytics.events.tile.MyCreationsTileTouchedEvent.MyCreationsTileActions
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.CookingPreferencesEvent
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference
import com.zensavo.modvocal.analytics.VocalEvent
import java.util.HashMap
import java.util.UUID
import java.util.regex.Pattern
import org.koin.core.KoinComponent
import org.koin.core.inject
import com.zensavo.modrecipes.api.beans.search.body.RecipesProfileBasedFilters
import com.zensavo.modrecipes.ui.analytics.events.search.FilterProfileBasedEvent

object AnalyticsUtils : KoinComponent {

    private val sJsonSerializer = GsonBuilder().create()

    private val eventCollector by inject<GSEventCollector>()
    private val featureFlagService by inject<FeatureFlagService>()

    @JvmStatic
    fun sendSearchEvent(query: String?, searchBody: RecipesSearchBody) {
        // The UGC feature flag is passed through, so whether a filter counts as active can depend
        // on it.
        val hasFilters = searchBody.hasActiveFilters(featureFlagService.isUgcFeatureEnabled())
        // Nothing is sent when there are no active filters and the query is null or empty.
        if (hasFilters || !TextUtils.isEmpty(query)) {
            val recipeSearchEvent = RecipeSearchEvent()
            recipeSearchEvent.keywords = query ?: ""
            // The filter fields stay empty strings unless hasFilters is true, in which case
            // addFiltersParamToEvent replaces them with JSON.
            recipeSearchEvent.excludedFilters = ""
            recipeSearchEvent.includedFilters = ""
            recipeSearchEvent.profileBasedFilters = ""
            if (hasFilters) {
                addFiltersParamToEvent(recipeSearchEvent, searchBody)
            }
            // this mecanism delays the sending of search events
            SearchCollectEventDelayed.getInstance().startDelayed(recipeSearchEvent)
        }
    }

    private fun addFiltersParamToEvent(
        recipeSearchEvent: RecipeSearchEvent,
        searchBody: RecipesSearchBody
    ) {
        val pattern = Pattern.compile("\u00a4\u00a4([\\w ]*)\u00a4\u00a4")
        // The field filters fill both maps first; the facet filters are then appended to the same
        // maps.
        val includedFilters = mapFacetFiltersAnalytics(searchBody, "inclusion")
        val excludedFilters = mapFacetFiltersAnalytics(searchBody, "exclusion")

        searchBody.facetFilters.forEach {
            // Any type other than "exclusion", including null, counts as an inclusion.
            val currentMap = if ("exclusion" == it.type) excludedFilters else includedFilters
            val facet = it.facet
            // A facet whose name matches a field already in the map is appended to that list
            // rather than replacing it; a null entry is treated as an empty list.
            val values = currentMap[facet] ?: ArrayList()
            var filter = it.key
            val matcher = pattern.matcher(filter)
            // Only the first match is used; with no match the whole key is kept.
            if (matcher.find()) {
                filter = matcher.group(1)
            }
            values.add(filter)
            currentMap[facet] = values
        }

        recipeSearchEvent.includedFilters =
            sJsonSerializer.toJson(includedFilters)

        recipeSearchEvent.excludedFilters =
            sJsonSerializer.toJson(excludedFilters)

        recipeSearchEvent.profileBasedFilters =
            sJsonSerializer.toJson(searchBody.profileBasedFilters.toAnalyticsModel())
    }

    private fun mapFacetFiltersAnalytics(
        searchBody: RecipesSearchBody,
        filterType: String
    ): MutableMap<String, MutableList<String>?> {
        val res = HashMap<String, MutableList<String>?>()
        searchBody.fieldFilters.forEach {
            // This mutates the search body: a null or empty type becomes "inclusion", so the later
            // "exclusion" pass and the caller both see the filled-in type.
            if (TextUtils.isEmpty(it.type)) {
                // default is inclusion
                it.type = "inclusion"
            }
            val field = it.field
            // Fields that are null, or that are one of the six listed keys, are left out of both
            // maps.
            if (filterType == it.type
                && field != null
                && "applianceGroups.reference.key" != field
                && "lang.key" != field
                && "market.key" != field
                && "classifications.key_FOOD_COOKING" != field
                && "id.sourceSystem.key" != field
                && "privacyLevel.key" != field
            ) {
                // Copies the values so that facet additions do not alter the search body's lists.
                // A repeated field overwrites the earlier entry.
                res[field] = ArrayList(it.values)
            }
        }
        return res
    }

    /**
     * Create vocal stop command event.
     *
     * @param sessionUUID the session UUID.
     * @param command the description of the command.
     * @return the vocal event instance.
     */
    @JvmStatic
    fun createVocalStopCommandEvent(sessionUUID: UUID, command: String): VocalEvent {
        // The name is fully qualified because this object shares the name AnalyticsUtils. The
        // generic session event is taken and its state and command are overridden.
        return com.zensavo.modvocal.analytics.AnalyticsUtils.createVocalGenericEvent(sessionUUID).apply {
            state = "stop_command"
            this.command = command
        }
    }

    @JvmStatic
    fun sendNotebookButtonTouchEvent(action: NotebookButtonEvent.NotebookActions) {
        NotebookButtonEvent(action).run { eventCollector.collectEvent(this) }
    }

    @JvmStatic
    fun sendDeleteRecipeFromNotebookEvent(recipesIds: Set<String>, notebookId: String) {
        NotebookDeleteRecipeEvent().run {
            setNotebookId(notebookId)
            // The set becomes a JSON array of ids, so {"a","b"} is sent as ["a","b"].
            setRecipeList(sJsonSerializer.toJson(recipesIds.toTypedArray()))
            eventCollector.collectEvent(this)
        }
    }

    @JvmStatic
    fun sendFavoriteRecipeOnNotebookEvent(noteBookIds: Array<String>, recipeId: String?) {
        NotebookFavoriteRecipeEvent().run {
            setNotebookList(sJsonSerializer.toJson(noteBookIds))
            // A null recipeId is passed through unchanged.
            setRecipeId(recipeId)
            eventCollector.collectEvent(this)
        }
    }

    @JvmStatic
    fun sendUnfavoriteRecipeFromNotebookEvent(noteBookIds: Array<String>, recipeId: String?) {
        NotebookUnFavoriteRecipeEvent().run {
            setNotebookList(sJsonSerializer.toJson(noteBookIds))
            setRecipeId(recipeId)
            eventCollector.collectEvent(this)
        }
    }

    @JvmStatic
    fun sendCookingPreferencesEvent(
        sectionsCount: Int,
        programId: String,
        programLabel: String,
        cookingPreferences: List<UserCookingPreference>
    ) {
        val event =
            CookingPreferencesEvent(programId, programLabel, sectionsCount, cookingPreferences)
        eventCollector.collectEvent(event)
    }

    @JvmStatic
    fun sendCreateRecipeEvent() {
        val event = MyCreationsTileTouchedEvent(MyCreationsTileActions.TILE_CREATE_ACTION_VALUE)
        eventCollector.collectEvent(event)
    }

    @JvmStatic
    fun sendEditRecipeEvent() {
        val event = MyCreationsTileTouchedEvent(MyCreationsTileActions.TILE_EDIT_ACTION_VALUE)
        eventCollector.collectEvent(event)
    }
}

/**
 * Only filterExcludedFoods is carried into the analytics model.
 */
fun RecipesProfileBasedFilters.toAnalyticsModel() : FilterProfileBasedEvent {
    return FilterProfileBasedEvent(filterExcludedFoods)
}
