/*
 * Holds a person account record that Realm can store and Gson maps to and from the remote JSON
 * keys named in each annotation. The nested enum turns the free-text gender string into a fixed
 * value. cloneForUpdate builds a fresh object carrying only the editable profile fields.
 */
package com.zensavo.moduser.api.user.repository.model.sfdcmodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class SfdcAccount : RealmModel {

    @SerializedName("Id")
    var id: String? = null

    @SerializedName("PersonEmail")
    var email: String? = null

    @SerializedName("DisplayLastName__c")
    var lastName: String? = null

    @SerializedName("FirstName")
    var firstName: String? = null

    @SerializedName("CommunityNickname__c")
    var nickname: String? = null

    @SerializedName("Gender__c")
    var gender: String? = null

    @SerializedName("PersonBirthdate")
    var birthDate: Date? = null

    /**
     * Gson builds this class through its no-argument constructor, so this stays 0 when the JSON
     * has no such key.
     */
    @SerializedName("HouseholdMembers__c")
    var householdMembers: Int = 0

    enum class SfdcGender(val value: String) {
        MALE("male"),
        FEMALE("female"),
        UNDEFINED("undefined");

        companion object {
            /**
             * The match is exact and case-sensitive: "female" gives FEMALE, while "Female", "" or
             * any other text gives UNDEFINED.
             */
            fun findByValue(value: String): SfdcGender {
                return values().firstOrNull { it.value == value } ?: UNDEFINED
            }
        }
    }

    /**
     * Copies every field except id, so the returned object always has a null id; it is a new
     * object not yet managed by Realm.
     */
    fun cloneForUpdate(): SfdcAccount {
        val sfdcAccount = SfdcAccount()
        sfdcAccount.email = this@SfdcAccount.email
        sfdcAccount.lastName = this@SfdcAccount.lastName
        sfdcAccount.firstName = this@SfdcAccount.firstName
        sfdcAccount.nickname = this@SfdcAccount.nickname
        sfdcAccount.gender = this@SfdcAccount.gender
        sfdcAccount.birthDate = this@SfdcAccount.birthDate
        sfdcAccount.householdMembers = this@SfdcAccount.householdMembers

        return sfdcAccount
    }
}
