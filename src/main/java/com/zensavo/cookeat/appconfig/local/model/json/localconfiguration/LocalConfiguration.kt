/*
 * Holds a mutable domain, environment and CDN flag under a string id.
 */
package com.zensavo.cookeat.appconfig.local.model.json.localconfiguration

import java.util.UUID

class LocalConfiguration(var domain: String, var environment: String, var cdnEnable: Boolean){

    var id: String = UUID.randomUUID().toString()

    /**
     * Keeps a known id; the random UUID set by the primary constructor is overwritten.
     */
    constructor(id: String, domain: String, environment: String, cdnEnable: Boolean) : this(domain, environment, cdnEnable) {
        this.id = id
    }
}
