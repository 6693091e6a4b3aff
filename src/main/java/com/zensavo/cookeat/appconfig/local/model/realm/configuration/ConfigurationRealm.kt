package com.zensavo.cookeat.appconfig.local.model.realm.configuration

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model of the chosen domain, environment and CDN flag; keyed by id so an update replaces it.
 */
open class ConfigurationRealm(
        @PrimaryKey var id: String = "",
        var domain: String = "",
        var environment: String = "",
        var cdnEnable: Boolean = false
) : RealmObject()
