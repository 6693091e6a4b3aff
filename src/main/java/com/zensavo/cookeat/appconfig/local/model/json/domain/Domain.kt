/*
 * Names a domain and holds its list of ApiKey entries, which must be assigned before access.
 */
package com.zensavo.cookeat.appconfig.local.model.json.domain

class Domain {
    lateinit var name: String
    lateinit var apiKeys: List<ApiKey>
}
