/*
 * Translates gender among three enums, the shared Gender, the DCP user's DcpGender and the SFDC
 * account's SfdcGender, with one conversion for each ordered pair. Each conversion matches MALE
 * and FEMALE by name and sends every other value, including UNDEFINED, to the target's UNDEFINED,
 * so a round trip keeps only those two values.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.user.repository.model.dcpmodel.AbsDcpUser
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Gender

/**
 * Because of the else branch, a new constant added to a source enum maps to UNDEFINED instead of
 * causing a compile error.
 */
fun AbsDcpUser.DcpGender.toSharedModel(): Gender{
    return when(this){
        AbsDcpUser.DcpGender.MALE -> Gender.MALE
        AbsDcpUser.DcpGender.FEMALE -> Gender.FEMALE
        else -> Gender.UNDEFINED
    }
}

fun Gender.toDcpModel(): AbsDcpUser.DcpGender{
    return when(this){
        Gender.MALE -> AbsDcpUser.DcpGender.MALE
        Gender.FEMALE -> AbsDcpUser.DcpGender.FEMALE
        else -> AbsDcpUser.DcpGender.UNDEFINED
    }
}

fun SfdcAccount.SfdcGender.toSharedModel(): Gender{
    return when(this){
        SfdcAccount.SfdcGender.MALE -> Gender.MALE
        SfdcAccount.SfdcGender.FEMALE -> Gender.FEMALE
        else -> Gender.UNDEFINED
    }
}

fun Gender.toSfdcModel(): SfdcAccount.SfdcGender{
    return when(this){
        Gender.MALE -> SfdcAccount.SfdcGender.MALE
        Gender.FEMALE -> SfdcAccount.SfdcGender.FEMALE
        else -> SfdcAccount.SfdcGender.UNDEFINED
    }
}

fun AbsDcpUser.DcpGender.toSfdcModel(): SfdcAccount.SfdcGender{
    return when(this){
        AbsDcpUser.DcpGender.MALE -> SfdcAccount.SfdcGender.MALE
        AbsDcpUser.DcpGender.FEMALE -> SfdcAccount.SfdcGender.FEMALE
        else -> SfdcAccount.SfdcGender.UNDEFINED
    }
}

fun SfdcAccount.SfdcGender.toDcpModel(): AbsDcpUser.DcpGender{
    return when(this){
        SfdcAccount.SfdcGender.MALE -> AbsDcpUser.DcpGender.MALE
        SfdcAccount.SfdcGender.FEMALE -> AbsDcpUser.DcpGender.FEMALE
        else -> AbsDcpUser.DcpGender.UNDEFINED
    }
}
