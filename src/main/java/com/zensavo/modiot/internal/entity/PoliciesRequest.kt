/*
 * Body of a policies request: an id token, which may be null, and a required thing type.
 */
package com.zensavo.modiot.internal.entity

data class PoliciesRequest(val idToken: String?, val thingType: String)
