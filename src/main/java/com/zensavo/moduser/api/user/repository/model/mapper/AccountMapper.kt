/*
 * Converts account credentials between the DCP model and the shared Account model, copying login,
 * password, type and token one field at a time in each direction.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpAccount
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Account

fun DcpAccount.toSharedModel(): Account {
    return Account(
        login,
        password,
        type,
        token
    )
}

fun Account.toDcpModel(): DcpAccount {
    val dcpAccount = DcpAccount()

    dcpAccount.login = login
    dcpAccount.password = password
    dcpAccount.type = type
    dcpAccount.token = token

    return dcpAccount
}
