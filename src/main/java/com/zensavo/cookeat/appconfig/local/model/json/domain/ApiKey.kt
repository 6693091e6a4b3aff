/*
 * Pairs an environment name with a key value, both of which must be set before they are read.
 */
package com.zensavo.cookeat.appconfig.local.model.json.domain

class ApiKey {
    lateinit var environment: String
    lateinit var value: String
}
