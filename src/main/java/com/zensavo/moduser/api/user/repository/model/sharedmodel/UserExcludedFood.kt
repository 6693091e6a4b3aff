/*
 * Wraps one string value. Data-class equality and hashing compare only that string.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

data class UserExcludedFood(val value: String)
