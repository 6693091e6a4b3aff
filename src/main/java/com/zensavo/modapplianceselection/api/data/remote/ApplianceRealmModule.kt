/*
 * Lists the model classes that make up the appliance Realm schema, covering both appliance and
 * kitchenware types. applianceRealmConfiguration passes an instance of this module to modules(),
 * so this list bounds which classes that Realm can store and query.
 */
package com.zensavo.modapplianceselection.api.data.remote

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceClassification
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceFamily
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceGroup
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceMedias
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceMeta
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceStatus
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareAvailability
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareCompatibility
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMedia
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMedias
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareMetadata
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.KitchenwareName
import io.realm.annotations.RealmModule

/**
 * library = true marks this as a library module, so only the classes named here are part of the
 * schema and the default module is not. Adding, removing or reshaping a class changes the schema;
 * because the configuration calls deleteRealmIfMigrationNeeded, a mismatch with an existing
 * appliance.realm file deletes its stored data instead of migrating it.
 */
@RealmModule(
    classes = [
        Appliance::class,
        ApplianceCapacity::class,
        ApplianceFamily::class,
        ApplianceGroup::class,
        ApplianceMedias::class,
        ApplianceMeta::class,
        ApplianceClassification::class,
        ApplianceStatus::class,
        Kitchenware::class,
        KitchenwareAvailability::class,
        KitchenwareCompatibility::class,
        KitchenwareMedias::class,
        KitchenwareMedia::class,
        KitchenwareMetadata::class,
        KitchenwareName::class
    ], library = true
)
/**
 * Has no members; Realm reads only the annotation above.
 */
class ApplianceRealmModule
