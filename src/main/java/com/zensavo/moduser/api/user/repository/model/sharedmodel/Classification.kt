/*
 * Wraps one string so that data-class equality and hashing compare that value.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

data class Classification(val value: String)
