/*
 * Describes one named environment by its URL and its IotConfiguration, all lateinit.
 */
package com.zensavo.cookeat.appconfig.local.model.json.domain

class Environment {
    lateinit var name: String
    lateinit var url: String
    lateinit var iot: IotConfiguration
}
