package com.zensavo.modrecipes.api.myfridge.local

import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood
import com.zensavo.modrecipes.api.myfridge.model.local.RealmSelectedIngredient
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Realm migration handler class for My Fridge Ingredient realm database files.
 */
@Suppress("EqualsOrHashCode")
class MyFridgeRealmMigration : RealmMigration {

    /**
     * Executes the migration.
     *
     *
     * Normally, when the realm is created with a higher version than the current realm the file
     * will be migrated.
     *
     * This method is called when the Realm has been opened on a device with a file that is not
     * compatible with the current model.
     *
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        // A file at version 1 is treated as version 2, so both run the same step below.
        val currentVersion = if (oldVersion == 1L) oldVersion + 1 else oldVersion

        if (currentVersion == 2L) {
            schema.create(RealmSelectedIngredient::class.java.simpleName)
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                .setRequired("id", true)
            // Create new ingredient list based on selected items.
            val oldSelectedMarkingFoods = realm.where(DcpMarketingFood::class.java.simpleName)
                .equalTo("isSelected", true).findAll()
            // Only ids of foods flagged as selected carry over; the rest are dropped with the old
            // class.
            if (oldSelectedMarkingFoods.isValid && oldSelectedMarkingFoods.isNotEmpty()) {
                for (marketingFood in oldSelectedMarkingFoods) {
                    realm.createObject(RealmSelectedIngredient::class.java.simpleName, marketingFood.getString("id"))
                }
            }
            // Removed last, after its selected rows have been read into the new class.
            schema.remove(DcpMarketingFood::class.java.simpleName)
        }
    }

    /**
     * Every instance counts as equal, so Realm sees matching configurations as using the same
     * migration.
     */
    override fun equals(other: Any?) = other is MyFridgeRealmMigration

    override fun hashCode() = 1
}
