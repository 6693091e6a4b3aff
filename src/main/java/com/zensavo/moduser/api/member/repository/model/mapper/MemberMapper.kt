/*
 * Converts household members both ways between the shared Member model and the Realm-backed
 * DcpHouseHoldMember, copying each field by hand. Most fields are copied as they are, while the
 * two-part identifier, gender, marital situation, address and preferences need conversion. Address
 * and preference objects go through the user mapper's toDcpModel and toSharedModel extensions, so
 * changing those also changes how members are mapped.
 */
package com.zensavo.moduser.api.member.repository.model.mapper

import com.zensavo.moduser.api.member.repository.model.dcpmodel.DcpHouseHoldMember
import com.zensavo.moduser.api.member.repository.model.sharedmodel.Member
import com.zensavo.moduser.api.user.repository.model.dcpmodel.AbsDcpUser
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference
import com.zensavo.moduser.api.user.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.user.repository.model.mapper.toSharedModel

import io.realm.RealmList

fun Member.toDcpModel(): DcpHouseHoldMember {
    val dcpModel = DcpHouseHoldMember()

    val sourceSystem = this.sourceSystem
    val functionalId = this.functionalId
    // The identifier is built only when both halves are present. A member with a sourceSystem but
    // no functionalId gets a null identifier, so mapping it back gives a Member with neither one
    // set.
    dcpModel.identifier = if (sourceSystem != null && functionalId != null) DcpCoupleId(sourceSystem, functionalId) else null
    dcpModel.firstName = this.firstName
    dcpModel.lastName = this.lastName
    dcpModel.nickname = this.nickname
    dcpModel.birthdate = this.birthDate
    this.gender?.let {
        // If findByValue finds no gender for the string, the gender is left unset instead of
        // failing.
        AbsDcpUser.DcpGender.findByValue(it)?.let { dcpModel.setGender(it) }
    }
    this.maritalSituation?.let {
        dcpModel.setMaritalSituation(AbsDcpUser.MaritalSituation.valueOf(it))
    }
    dcpModel.lang = this.lang
    dcpModel.homePhone = this.homePhone
    dcpModel.email = this.email
    dcpModel.password = this.password
    dcpModel.address = this.address?.toDcpModel()
    dcpModel.modificationDate = this.modificationDate
    // The mapped preferences are wrapped in a new RealmList because the Realm model takes that
    // type, and no preferences give an empty RealmList.
    dcpModel.setPreferences(RealmList<DcpPreference>().apply { addAll(preferences.map { it.toDcpModel() }) })
    dcpModel.pnnsCategory = this.pnnsCategory
    dcpModel.householdRole = this.householdRole

    return dcpModel
}

fun DcpHouseHoldMember.toSharedModel(): Member {
    val sharedModel = Member()

    // With no identifier, functionalId and sourceSystem keep the defaults of a new Member.
    identifier?.let {
        sharedModel.functionalId = it.functionalId
        sharedModel.sourceSystem = it.sourceSystem
    }
    sharedModel.firstName = this.firstName
    sharedModel.lastName = this.lastName
    sharedModel.nickname = this.nickname
    sharedModel.birthDate = this.birthdate
    sharedModel.gender = this.gender
    sharedModel.maritalSituation = this.maritalSituation
    sharedModel.lang = this.lang
    sharedModel.homePhone = this.homePhone
    sharedModel.email = this.email
    sharedModel.password = this.password
    sharedModel.address = this.address?.toSharedModel()
    sharedModel.modificationDate = this.modificationDate
    sharedModel.preferences = this.preferences.map { it.toSharedModel() }
    sharedModel.pnnsCategory = this.pnnsCategory
    sharedModel.householdRole = this.householdRole

    return sharedModel
}
