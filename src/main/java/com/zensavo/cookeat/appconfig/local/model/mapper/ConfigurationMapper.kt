/*
 * Converts local configuration between its Realm record and model form, carrying the id across so
 * a stored record keeps its identity.
 */
package com.zensavo.cookeat.appconfig.local.model.mapper

import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration
import com.zensavo.cookeat.appconfig.local.model.realm.configuration.ConfigurationRealm

/**
 * A null record maps to null rather than to an empty configuration.
 */
internal fun ConfigurationRealm?.toSharedModel(): LocalConfiguration? {
    return if (this != null) LocalConfiguration(id, domain, environment, cdnEnable) else null
}

internal fun LocalConfiguration.toRealm(): ConfigurationRealm {
    return ConfigurationRealm(id, domain, environment, cdnEnable)
}
