/*
 * Policies answer in which the identity id, thing type and policies list may each be null, so
 * readers must check before use.
 */
package com.zensavo.modiot.internal.entity

data class PoliciesResponse(val identityId: String?, val thingType: String?, val policies: List<String>?)
