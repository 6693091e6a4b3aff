/*
 * Realm object that stores the id of one selected ingredient, using that id as primary key.
 */
package com.zensavo.modrecipes.api.myfridge.model.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

internal const val REALM_SELECTED_INGREDIENT_ID = "id"

open class RealmSelectedIngredient : RealmObject() {
    @Required
    @PrimaryKey
    lateinit var id: String
}
