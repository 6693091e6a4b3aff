/*
 * Upgrades a stored Realm database of appliances, user appliance selections and kitchenware by
 * running numbered schema steps in sequence through the dynamic Realm API. Each step renames,
 * creates or removes classes and fields, and where the shape of stored data changes it rewrites
 * existing objects with transform callbacks. Later steps rely on the classes and fields left by
 * earlier ones, so the steps must run in ascending order. Accessory appliance ids found in step 4
 * are handed to the injected data source before those appliances are deleted.
 */
package com.zensavo.modapplianceselection.api.realm.migration

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceStatus
import com.zensavo.modapplianceselection.api.realm.migration.datasource.MigrationDataSource
import io.realm.DynamicRealm
import io.realm.RealmList
import io.realm.RealmMigration
import java.util.UUID

/**
 * The data source is used only by v4, which stores the collected accessory appliance ids in it.
 */
class ApplianceRealmMigration(private val migrationDataSource: MigrationDataSource) : RealmMigration {
    /**
     * A stored version outside 1 to 10 matches no branch and leaves the store untouched; starting
     * at 4, for example, runs v4 through v10.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Each step raises newOldVersion, so a store at version 1 passes through every step up to
        // v10 in order.
        var newOldVersion = oldVersion
        if (oldVersion == 1L) {
            v1(realm)
            newOldVersion++
        }
        if (newOldVersion == 2L) {
            v2(realm)
            newOldVersion++
        }
        if (newOldVersion == 3L) {
            v3(realm)
            newOldVersion++
        }
        if (newOldVersion == 4L) {
            v4(realm)
            newOldVersion++
        }
        if (newOldVersion == 5L) {
            v5(realm)
            newOldVersion++
        }
        if (newOldVersion == 6L) {
            v6(realm)
            newOldVersion++
        }
        if (newOldVersion == 7L) {
            v7(realm)
            newOldVersion++
        }
        if (newOldVersion == 8L) {
            v8(realm)
            newOldVersion++
        }
        if (newOldVersion == 9L) {
            v9(realm)
            newOldVersion++
        }
        if (newOldVersion == 10L) {
            v10(realm)
        }
    }

    /**
     * Adds the accessory flag to Appliance and creates a holder class whose list links to
     * Appliance; if Appliance is missing, both changes are skipped.
     */
    private fun v1(realm: DynamicRealm) {
        val schema = realm.schema

        var schemaObject = schema.get("Appliance")
        schemaObject?.addField("accessory", Boolean::class.java)

        schemaObject = schema.get("Appliance")
        schemaObject?.let {
            schema.create("ApplianceUserAccessories")
                    .addRealmListField("accessories", it)
        }
    }

    /**
     * Wraps plain appliance links in a new selection object that can also carry a chosen capacity,
     * and converts both existing appliance lists to lists of these selections.
     */
    private fun v2(realm: DynamicRealm) {
        val schema = realm.schema

        val applianceSchema = schema.get("Appliance")
        val applianceCapacitySchema = schema.get("ApplianceCapacity")
        // The selection class is created only when both target classes exist; otherwise the later
        // blocks find no selection schema and skip their conversions.
        if (applianceSchema != null && applianceCapacitySchema != null) {
            schema.create("ApplianceUserApplianceSelection")
                    .addRealmObjectField("appliance", applianceSchema)
                    .addRealmObjectField("selectedCapacity", applianceCapacitySchema)
        }

        var objectSchema = schema.get("ApplianceUserApplianceSelection")
        objectSchema?.let {
            // objectSchema is reassigned to the accessories holder here, while `it` still refers
            // to the selection schema used as the list element type.
            objectSchema = schema.get("ApplianceUserAccessories")
            // The new list needs a temporary name because a field cannot change its element type
            // in place; for example, accessories [A, B] become [selection(A), selection(B)] with
            // no capacity set, and the temporary name then takes over the old name.
            objectSchema?.addRealmListField("accessories_tmp", it)?.transform { obj ->
                val accessories = obj.getList("accessories")
                val accessoriesTmp = obj.getList("accessories_tmp")
                for (appliance in accessories) {
                    val applianceSelection = obj.dynamicRealm.createObject("ApplianceUserApplianceSelection")
                    applianceSelection.set("appliance", appliance)
                    accessoriesTmp.add(applianceSelection)
                }
            }?.removeField("accessories")?.renameField("accessories_tmp", "accessories")
        }

        // The selection schema is fetched again because objectSchema was overwritten above.
        objectSchema = schema.get("ApplianceUserApplianceSelection")
        objectSchema?.let {
            objectSchema = schema.get("ApplianceUserAppliances")
            // Unlike the accessories conversion, the old appliances field is removed without a
            // rename, so the converted data lives under appliancesSelection.
            objectSchema?.addRealmListField("appliancesSelection", it)?.transform { obj ->
                val appliances = obj.getList("appliances")
                val applianceSelections = obj.getList("appliancesSelection")
                for (appliance in appliances) {
                    val applianceSelection = obj.dynamicRealm.createObject("ApplianceUserApplianceSelection")
                    applianceSelection.set("appliance", appliance)
                    applianceSelections.add(applianceSelection)
                }
            }?.removeField("appliances")
        }
    }

    /**
     * Creates the kitchenware classes from the leaves upward, because a link or list field can
     * only target a class that already exists.
     */
    private fun v3(realm: DynamicRealm) {
        val schema = realm.schema

        val kitchenWareNameSchema = schema.create("KitchenWareName")
                .addField("lang", String::class.java)
                .addField("value", String::class.java)
                .addField("market", String::class.java)

        val kitchenWareMetadataSchema = schema.create("KitchenWareMetadata")
                .addField("width", Int::class.java)
                .addField("height", Int::class.java)
                .addField("length", Int::class.java)

        val kitchenWareCompatibilitySchema = schema.create("KitchenWareCompatibility")
                .addField("applianceGroup", String::class.java)
                .addField("type", String::class.java)

        val kitchenWareAvailabilitiesSchema = schema.create("KitchenWareAvailability")
                .addField("market", String::class.java)
                .addRealmListField("compatibilities", kitchenWareCompatibilitySchema)

        val kitchenWareMediaSchema = schema.create("KitchenWareMedia")
                .addField("key", String::class.java)
                .addField("type", String::class.java)
                .addField("original", String::class.java)
                .addField("thumbnail", String::class.java)
                .addField("creationDate", String::class.java)
                .addField("isDisabled", Boolean::class.java)
                .addRealmObjectField("metadata", kitchenWareMetadataSchema)

        val kitchenWareMediasSchema = schema.create("KitchenWareMedias")
                .addField("identifier", String::class.java)
                .addField("isCover", Boolean::class.java)
                .addRealmObjectField("media", kitchenWareMediaSchema)

        schema.create("KitchenWare")
                .addField("key", String::class.java)
                .addRealmListField("name", kitchenWareNameSchema)
                .addRealmListField("medias", kitchenWareMediasSchema)
                .addField("isDefault", Boolean::class.java)
                .addField("isSelectable", Boolean::class.java)
                .addField("isConnectable", Boolean::class.java)
                .addField("nature", String::class.java)
                .addRealmListField("availabilities", kitchenWareAvailabilitiesSchema)
                .addField("translatedName", String::class.java)
    }

    /**
     * Renames the selection class to UserAppliance, drops accessory selections, keeps at most one
     * selection per appliance id, then removes the old holder classes and renames the kitchenware
     * classes.
     */
    private fun v4(realm: DynamicRealm) {
        val schema = realm.schema

        schema.get("ApplianceUserApplianceSelection")?.setClassName("UserAppliance")

        val accessoriesApplianceIdsToDelete = HashSet<String>()
        // Holds nullable ids, so selections whose appliance has a null id are also kept only once.
        val makeApplianceOnlyOneTime = HashSet<String?>()
        val userAppliances = realm.where("UserAppliance").findAll()
        for (userAppliance in userAppliances) {
            val appliance = userAppliance.getObject("appliance")
            // Selections without a linked appliance are left as they are.
            if (appliance != null) {
                if (appliance.getBoolean("accessory")) {
                    val applianceId = appliance.getString("id")
                    if (applianceId != null) {
                        accessoriesApplianceIdsToDelete.add(applianceId)
                    }
                    userAppliance.deleteFromRealm()
                } else {
                    val applianceId = appliance.getString("id")
                    // Only the first selection seen for an appliance id is checked; every later
                    // one with the same id is deleted, whatever its capacity.
                    if (!makeApplianceOnlyOneTime.contains(applianceId)) {
                        makeApplianceOnlyOneTime.add(applianceId)
                        // The selection is kept only if some appliances holder lists a selection
                        // for the same appliance id and, when a capacity is set, the same capacity
                        // quantity.
                        val userApplianceRequest = realm.where("ApplianceUserAppliances").equalTo("appliancesSelection.appliance.id", applianceId)
                        val selectedCapacity = userAppliance.getObject("selectedCapacity")
                        if (selectedCapacity != null) {
                            userApplianceRequest.equalTo("appliancesSelection.selectedCapacity.quantity", selectedCapacity.getFloat("quantity"))
                        }
                        if (userApplianceRequest.findFirst() == null) {
                            userAppliance.deleteFromRealm()
                        }
                    } else
                        userAppliance.deleteFromRealm()
                }
            }
        }
        // The ids are stored before the accessory appliances are deleted, so they remain available
        // after the objects are gone.
        migrationDataSource.set("GRAMEEZ_MIGRATION", accessoriesApplianceIdsToDelete)
        realm.where("Appliance").equalTo("accessory", true).findAll().deleteAllFromRealm()

        // The holder classes are removed only after the loop, because the query inside it reads
        // ApplianceUserAppliances.
        schema.remove("ApplianceUserAppliances")
        schema.remove("ApplianceUserAccessories")

        schema.create("UserKitchenware")
                .addField("kitchenwareId", String::class.java)
                .addField("applianceGroup", String::class.java)

        schema.get("KitchenWare")?.setClassName("Kitchenware")
        schema.get("Kitchenware")?.addField("timestamp", Long::class.java)

        schema.get("KitchenWareAvailability")?.setClassName("KitchenwareAvailability")
        schema.get("KitchenWareCompatibility")?.setClassName("KitchenwareCompatibility")
        schema.get("KitchenWareMedia")?.setClassName("KitchenwareMedia")
        schema.get("KitchenWareMedias")?.setClassName("KitchenwareMedias")
        schema.get("KitchenWareMetadata")?.setClassName("KitchenwareMetadata")
        schema.get("KitchenWareName")?.setClassName("KitchenwareName")
    }

    /**
     * Adds a classification class and links each Appliance to a list of classifications.
     */
    private fun v5(realm: DynamicRealm) {
        val schema = realm.schema
        schema.create("ApplianceClassification")
                .addField("id", String::class.java)
                .addField("name", String::class.java)
                .addField("type", String::class.java)
                .addField("resourceUri", String::class.java)
        val classificationSchema = schema.get("ApplianceClassification")
        classificationSchema?.let {
            val applianceSchema = schema.get("Appliance")
            applianceSchema?.addRealmListField("classifications", it)
        }
    }

    private fun v6(realm: DynamicRealm) {
        val schema = realm.schema
        // Adding the primary key requires existing Appliance ids to be distinct; the accessory
        // flag is dropped after v4 has removed every accessory.
        schema.get("Appliance")?.addPrimaryKey("id")?.removeField("accessory")
        // Builds each user appliance id from its appliance id and capacity quantity, for example
        // "abc" with quantity 2.0 gives "abc_2.0" and with no capacity just "abc"; the
        // de-duplication in v4 keeps these keys apart.
        schema.get("UserAppliance")?.addField("id", String::class.java)?.transform {
            obj ->
            val appliance = obj.getObject("appliance")
            if (appliance != null) {
                val applianceId = appliance.getString("id")
                val selectedCapacity = obj.getObject("selectedCapacity")
                obj.setString("id", if (selectedCapacity != null) applianceId + "_" + selectedCapacity.getFloat("quantity") else applianceId)
            }
        }?.addPrimaryKey("id")
        schema.get("UserKitchenware")?.addField("applianceId", String::class.java)?.addField("id", String::class.java)?.addPrimaryKey("id")
        schema.get("Kitchenware")?.addField("id", String::class.java)?.addPrimaryKey("id")
    }

    /**
     * Every existing user kitchenware row becomes selectable.
     */
    private fun v7(realm: DynamicRealm) {
        realm.schema.get("UserKitchenware")?.addField("isSelectable", Boolean::class.java)?.transform { obj ->
            obj.setBoolean("isSelectable", true)
        }
    }

    private fun v8(realm: DynamicRealm) {
        val schema = realm.schema

        // Turns the list of wrapper objects into a list of plain strings by reading each wrapper's
        // "val" field, for example [{val: "a"}, {val: "b"}] becomes ["a", "b"].
        schema.get("Appliance")?.addRealmListField("domains_tmp", String::class.java)?.transform { obj ->
            val domains = obj.getList("domains")
            // The new list holds plain values, not objects
            @Suppress("UNCHECKED_CAST")
            val domainsTmp = obj.getList("domains_tmp") as RealmList<Any?>
            for (domain in domains) {
                domainsTmp.add(domain.get<Any?>("val"))
            }
        }?.removeField("domains")?.renameField("domains_tmp", "domains")?.renameField("mApplianceGroup", "applianceGroup")

        val applianceStatusSchema = schema.create("ApplianceStatus")
                .addField("market", String::class.java)
                .addField("status", String::class.java)

        // Each existing appliance gets exactly one status entry, copying its own market and
        // marking it as published.
        schema.get("Appliance")
                ?.addRealmListField("localizedStatuses", applianceStatusSchema)
                ?.transform {
                    val applianceStatus = it.dynamicRealm.createObject("ApplianceStatus")
                    applianceStatus.setString("market", it.getString("market"))
                    applianceStatus.setString("status", ApplianceStatus.Status.PUBLISHED.technicalValue)
                    it.getList("localizedStatuses").add(applianceStatus)
                }

        val formerApplianceFieldName = "appliance"
        // Replaces the link to Appliance with a copied applianceId, and replaces the
        // capacity-based id from v6 with a random UUID.
        schema.get("UserAppliance")
                ?.addField("applianceId", String::class.java)
                ?.addField("nickname", String::class.java)
                ?.transform { obj ->
                    val appliance = obj.getObject(formerApplianceFieldName)
                    appliance?.getString("id")?.let { applianceId ->
                        obj.setString("applianceId", applianceId)
                    }
                    obj.setString("id", UUID.randomUUID().toString())
                }
                ?.removeField(formerApplianceFieldName)

        val userKitchenwareIdsToDropIfError = HashSet<String>()

        val formerApplianceIdFieldName = "applianceId"
        // Runs after the UserAppliance transform, because it looks user appliances up by their new
        // applianceId field and copies their new UUID.
        schema.get("UserKitchenware")
                ?.renameField("kitchenwareId", "kitchenwareKey")
                ?.addField("userApplianceId", String::class.java)
                ?.transform { obj ->
                    val applianceId = obj.getString(formerApplianceIdFieldName)
                    // Takes the first user appliance with the row's old applianceId; with no
                    // match, userApplianceId becomes an empty string.
                    val userAppliance = realm.where("UserAppliance").equalTo("applianceId", applianceId).findFirst()
                    if (userAppliance != null) {
                        obj.setString("userApplianceId", userAppliance.getString("id"))
                    } else {
                        obj.setString("userApplianceId", "")
                    }
                    // The new id joins the kitchenware key and the user appliance id, for example
                    // "pan:" plus the UUID, or just "pan:" when no user appliance was found.
                    val kitchenwareId = obj.getString("kitchenwareKey") + ":" + obj.getString("userApplianceId")
                    obj.setString("id", kitchenwareId)
                    if (userAppliance == null) {
                        // Only rows with no linked user appliance are collected, and every
                        // collected row is deleted below.
                        userKitchenwareIdsToDropIfError.add(kitchenwareId)
                    }
                }?.removeField("applianceGroup")
                ?.removeField(formerApplianceIdFieldName)

        // Chains one equality per collected id with or() between them, so ids [a, b, c] give id ==
        // a or id == b or id == c.
        val query = realm.where("UserKitchenware")
        for ((index, kitchenwareId) in userKitchenwareIdsToDropIfError.withIndex()) {
            query.equalTo("id", kitchenwareId)
            if (index < userKitchenwareIdsToDropIfError.size - 1) {
                query.or()
            }
        }
        // The guard is needed because a query with no conditions matches every row, and deleting
        // it would wipe the whole table.
        if (userKitchenwareIdsToDropIfError.isNotEmpty()) {
            query.findAll().deleteAllFromRealm()
        }
    }

    /**
     * Adds the thingType field to Appliance, with no data copied into it.
     */
    private fun v9(realm: DynamicRealm) {
        realm.schema.get("Appliance")?.addField("thingType", String::class.java)
    }

    /**
     * Adds typeId to ApplianceClassification and marks id, name and typeId as required fields.
     */
    private fun v10(realm: DynamicRealm) {
        realm.schema.get("ApplianceClassification")
                ?.addField("typeId", String::class.java)
                ?.setRequired("id", true)
                ?.setRequired("name", true)
                ?.setRequired("typeId", true)
    }

    /**
     * Every instance compares equal and hashes alike, so Realm treats configurations built with
     * separate instances of this migration as matching.
     */
    override fun equals(other: Any?): Boolean {
        return other is ApplianceRealmMigration
    }

    override fun hashCode(): Int {
        return 1
    }
}
