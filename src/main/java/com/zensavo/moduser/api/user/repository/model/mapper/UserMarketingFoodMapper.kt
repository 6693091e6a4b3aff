/*
 * Stores a marketing food as its plain string value for DCP.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserMarketingFood

internal fun UserMarketingFood.toDcpModel(): String {
    return this.value
}
