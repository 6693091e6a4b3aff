package com.zensavo.modapplianceselection.api.data.selection

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware

import io.realm.annotations.RealmModule

/**
 * To be able to add the selection module to an existing project, we need to collect every relation in the library level
 */
@RealmModule(
        library = true,
        classes = [UserAppliance::class, ApplianceCapacity::class, UserKitchenware::class])
/**
 * Only these classes belong to this library module; a host app must add this module to its Realm
 * configuration to persist them.
 */
class SelectionRealmModule
