/*
 * Top-level holder of the domain list, which stays reassignable after construction.
 */
package com.zensavo.cookeat.appconfig.dcp.model.rcu

class RcuRoot(
      var domains: List<RcuDomain>
)
