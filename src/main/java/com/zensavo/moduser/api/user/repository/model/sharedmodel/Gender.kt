/*
 * A closed set of three gender constants, with UNDEFINED as a value instead of null.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

enum class Gender {
    MALE,
    FEMALE,
    UNDEFINED
}
