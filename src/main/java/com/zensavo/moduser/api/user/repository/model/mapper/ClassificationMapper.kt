/*
 * Reduces a classification to its string value, the form DcpProfile stores.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.user.repository.model.sharedmodel.Classification

fun Classification.toDcpModel(): String {
    return value
}
