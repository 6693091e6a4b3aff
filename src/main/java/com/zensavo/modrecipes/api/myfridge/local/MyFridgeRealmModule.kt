/*
 * Restricts the fridge Realm schema to RealmSelectedIngredient, declared as a library module.
 */
package com.zensavo.modrecipes.api.myfridge.local

import com.zensavo.modrecipes.api.myfridge.model.local.RealmSelectedIngredient
import io.realm.annotations.RealmModule

/**
 * Module for My fridge realm application.
 */
@RealmModule(
    classes = arrayOf(RealmSelectedIngredient::class),
    library = true
)
class MyFridgeRealmModule
