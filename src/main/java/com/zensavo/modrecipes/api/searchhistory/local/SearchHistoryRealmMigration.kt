/*
 * Upgrades the history Realm file one version at a time, starting from the version it was stored
 * at. Each step checks the running version and then bumps it, so a file at version 1 passes
 * through every later step in one call.
 */
package com.zensavo.modrecipes.api.searchhistory.local

import com.zensavo.modrecipes.api.searchhistory.model.realm.NEW_SEARCH_HISTORY_TABLE_NAME
import com.zensavo.modrecipes.api.searchhistory.model.realm.OLD_SEARCH_HISTORY_TABLE_NAME
import com.zensavo.modrecipes.api.searchhistory.model.realm.PARAM_SAVED_DATE
import io.realm.DynamicRealm
import io.realm.RealmMigration

class SearchHistoryRealmMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        var currentVersion = oldVersion

        if (currentVersion == 1L) {
            // Existing rows get savedDate 0, so they sort after any entry saved later. The safe
            // calls skip this step if the old table is absent.
            schema.get(OLD_SEARCH_HISTORY_TABLE_NAME)
                    ?.addField(PARAM_SAVED_DATE, Long::class.javaPrimitiveType)
                    ?.transform { it.setLong(PARAM_SAVED_DATE, 0L) }
            currentVersion++
        }

        if (currentVersion == 2L) {
            val recipeSortParamsSchema = schema.create("RecipesSortParams")
                    .addField("boostValue", String::class.java)
            schema.get("RecipesSort")?.addField("type", String::class.java)
                    ?.addRealmObjectField("params", recipeSortParamsSchema)
            currentVersion++
        }

        // There is no schema change between versions 3 and 4; only the counter advances.
        if (currentVersion == 3L) {
            currentVersion++
        }

        // History table moves to its new name
        if (currentVersion == 4L) {
            // Runs last, after the earlier steps have used the old table name.
            schema.rename(OLD_SEARCH_HISTORY_TABLE_NAME, NEW_SEARCH_HISTORY_TABLE_NAME)
        }

    }

    /**
     * Every instance hashes and compares equal, so configurations built with separate migration
     * objects still count as the same.
     */
    override fun hashCode(): Int {
        return SearchHistoryRealmMigration::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is SearchHistoryRealmMigration
    }
}
