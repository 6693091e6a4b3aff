/*
 * Pairs a source system with a functional id. Equality needs both to match.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

data class CoupleId(val sourceSystem: String, val functionalId: String)
