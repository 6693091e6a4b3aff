/*
 * A single-string data class whose equality and hash come from its value.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

data class UserMarketingFood(val value: String)
