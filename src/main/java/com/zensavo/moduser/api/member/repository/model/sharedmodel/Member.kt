/*
 * Mutable holder of one household member, read and written field by field through Kotlin
 * properties. Every field but preferences starts null. Preferences starts as an empty ArrayList,
 * so it can be iterated without a null check, and assigning it replaces the list itself.
 */
package com.zensavo.moduser.api.member.repository.model.sharedmodel

import com.zensavo.moduser.api.user.repository.model.sharedmodel.Preference
import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserAddress
import java.util.Date

/**
 * A member of a household; sourceSystem and functionalId stay null until the server gave it an id.
 */
class Member {
    var sourceSystem: String? = null
    var functionalId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var nickname: String? = null
    var birthDate: Date? = null
    /**
     * The DCP gender code ("M", "F" or "U").
     */
    var gender: String? = null
    /**
     * The name of an AbsDcpUser.MaritalSituation constant.
     */
    var maritalSituation: String? = null
    var lang: String? = null
    var homePhone: String? = null
    var email: String? = null
    var password: String? = null
    /**
     * Keeps whatever UserAddress is assigned, by reference.
     */
    var address: UserAddress? = null
    var modificationDate: Date? = null
    var preferences: List<Preference> = ArrayList()
    var pnnsCategory: String? = null
    var householdRole: String? = null
}
