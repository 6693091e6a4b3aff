/*
 * Stores an excluded food as its plain string value for DCP.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserExcludedFood

internal fun UserExcludedFood.toDcpModel(): String {
    return this.value
}
