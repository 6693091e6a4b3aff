/*
 * Shared Realm configuration for the appliance selection store. It is built lazily on first
 * access.
 */
package com.zensavo.modapplianceselection.api.data

import com.zensavo.modapplianceselection.api.data.selection.SelectionRealmModule

import io.realm.RealmConfiguration
import io.realm.rx.RealmObservableFactory

const val SELECTION_REALM_NAME = "appliance_selection.realm"

/**
 * Raising this value wipes the stored data because of deleteRealmIfMigrationNeeded below.
 */
const val SELECTION_REALM_SCHEMA_VERSION = 20L

val selectionRealmConfiguration: RealmConfiguration by lazy {
    // The configuration is built once and then reused for every later access.
    RealmConfiguration.Builder()
            .rxFactory(RealmObservableFactory())
            .name(SELECTION_REALM_NAME)
            .modules(SelectionRealmModule())
            .schemaVersion(SELECTION_REALM_SCHEMA_VERSION)
            .deleteRealmIfMigrationNeeded()
            .build()
}
