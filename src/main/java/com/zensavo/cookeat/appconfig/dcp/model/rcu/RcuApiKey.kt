/*
 * Pairs a key value with its environment; set both before reading.
 */
package com.zensavo.cookeat.appconfig.dcp.model.rcu

class RcuApiKey {
  lateinit var environment: String
  lateinit var value: String
}
