/*
 * Name and schema version of the recipe cache's Realm file.
 */
package com.zensavo.modrecipes.api.getrecipe.local

internal const val REALM_SCHEMA_VERSION = 1L

internal const val REALM_NAME: String = "recipe.realm"
