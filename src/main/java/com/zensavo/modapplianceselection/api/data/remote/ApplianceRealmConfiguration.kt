/*
 * Lazily builds one shared Realm configuration for the appliance store, with RxJava observables, a
 * fixed file name and its own schema module.
 */
package com.zensavo.modapplianceselection.api.data.remote

import io.realm.RealmConfiguration
import io.realm.rx.RealmObservableFactory

const val APPLIANCE_REALM_SCHEMA_VERSION: Long = 20
const val APPLIANCE_REALM_NAME = "appliance.realm"

val applianceRealmConfiguration: RealmConfiguration by lazy {
    RealmConfiguration.Builder().rxFactory(RealmObservableFactory())
        .name(APPLIANCE_REALM_NAME)
        .modules(ApplianceRealmModule())
        .schemaVersion(APPLIANCE_REALM_SCHEMA_VERSION)
        .deleteRealmIfMigrationNeeded()
        .build()
}
