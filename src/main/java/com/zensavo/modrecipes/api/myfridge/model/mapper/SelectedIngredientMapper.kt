/*
 * Converts between stored selected-ingredient objects and plain id strings, one object per string,
 * in both directions, keeping list order.
 */
package com.zensavo.modrecipes.api.myfridge.model.mapper

import com.zensavo.modrecipes.api.myfridge.model.local.RealmSelectedIngredient

fun List<RealmSelectedIngredient>.toSharedModel(): List<String> = map { it.toSharedModel() }

fun RealmSelectedIngredient.toSharedModel() = id

fun List<String>.toRealmModel(): List<RealmSelectedIngredient> = map { it.toRealmModel() }

fun String.toRealmModel(): RealmSelectedIngredient = RealmSelectedIngredient().also { it.id = this }
