/*
 * Top-level holder of the Environment and Domain lists, and reading either one unassigned throws.
 */
package com.zensavo.cookeat.appconfig.local.model.json.domain

class DomainRoot {
    lateinit var environments: List<Environment>
    lateinit var domains: List<Domain>
}
