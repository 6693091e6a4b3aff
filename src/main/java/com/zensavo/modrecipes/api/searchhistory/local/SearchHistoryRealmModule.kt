package com.zensavo.modrecipes.api.searchhistory.local

import com.zensavo.modrecipes.api.beans.search.body.RecipesSort
import com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams
import com.zensavo.modrecipes.api.searchhistory.model.realm.RealmSearchHistory
import io.realm.annotations.RealmModule

/**
 * This class lists all the realm objects that will be used by Realm.
 * An exported library Realm module is also generated to be used for other android libraries.
 */

@RealmModule(library = true, classes = [(RealmSearchHistory::class), (RecipesSort::class), (RecipesSortParams::class)])
class SearchHistoryRealmModule
