/*
 * Groups a domain name with its keys; set both before reading.
 */
package com.zensavo.cookeat.appconfig.dcp.model.rcu

class RcuDomain {
  lateinit var apiKeys: List<RcuApiKey>
  lateinit var domainName: String
}
