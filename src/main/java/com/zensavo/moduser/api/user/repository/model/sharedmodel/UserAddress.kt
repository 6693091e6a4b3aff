/*
 * Four independent nullable address fields, each null until set and never checked here.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

/**
 * Postal address of a user or household member.
 */
class UserAddress {
    var firstLine: String? = null

    var secondLine: String? = null

    var zipCode: String? = null

    var city: String? = null
}
