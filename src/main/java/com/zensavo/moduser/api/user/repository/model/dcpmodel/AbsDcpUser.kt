/*
 * Holds the shared profile data of a user as Gson-serialized fields, and each JSON key comes from
 * a companion constant. Gender and marital situation are kept as raw strings with protected
 * setters. Callers set them through the typed setters, which store the DcpGender code or the
 * MaritalSituation name. Preferences live in a RealmList that getPreferences exposes as a List and
 * that setPreferences replaces whole.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import java.util.Date

abstract class AbsDcpUser : DcpPreferenceObject {

    @SerializedName(FIELD_IDENTIFIER) var identifier: DcpCoupleId? = null

    @SerializedName(FIELD_ADDRESS) var address: DcpAddress? = null

    @SerializedName(FIELD_FIRSTNAME) var firstName: String? = null

    @SerializedName(FIELD_LASTNAME) var lastName: String? = null

    @SerializedName(FIELD_NICKNAME) var nickname: String? = null

    @SerializedName(FIELD_BIRTHDATE) var birthdate: Date? = null

    @SerializedName(FIELD_MODIFICATION_DATE) var modificationDate: Date? = null

    @SerializedName(FIELD_EMAIL) var email: String? = null

    @SerializedName(FIELD_PHONE) var homePhone: String? = null

    @SerializedName(FIELD_LANG) var lang: String? = null

    // Kept as a RealmList so that deserialized preferences can be stored directly
    @SerializedName(FIELD_PREFERENCES)
    private var preferenceList: RealmList<DcpPreference> = RealmList()

    override fun getPreferences(): List<DcpPreference> = preferenceList

    @SerializedName(FIELD_PASSWORD) var password: String? = null

    /**
     * Holds the single-letter code of a DcpGender, so FEMALE is stored as "F";
     * DcpGender.findByValue turns the code back into the enum.
     */
    @SerializedName(FIELD_GENDER) var gender: String? = null
        protected set

    /**
     * Holds the enum constant's name as text, so MARRIED is stored as "MARRIED" and
     * MaritalSituation.valueOf can read it back.
     */
    @SerializedName(FIELD_MARITAL_SITUATION) var maritalSituation: String? = null
        protected set

    fun setGender(gender: DcpGender) {
        this.gender = gender.value
    }

    fun setMaritalSituation(maritalSituation: MaritalSituation) {
        this.maritalSituation = maritalSituation.name
    }

    /**
     * Stores the given list itself as the backing list, so later changes to that list show through
     * getPreferences.
     */
    fun setPreferences(preferences: RealmList<DcpPreference>) {
        this.preferenceList = preferences
    }

    enum class DcpGender private constructor(val value: String) {
        MALE("M"),
        FEMALE("F"),
        UNDEFINED("U");


        companion object {
            /**
             * Scans the constants in declaration order and matches the code exactly and
             * case-sensitively; any unknown code, such as "m", returns null.
             */
            fun findByValue(value: String): DcpGender? {
                for (e in DcpGender.values()) {
                    if (e.value == value) {
                        return e
                    }
                }
                return null
            }
        }
    }

    enum class MaritalSituation {
        COHABITATION,
        DIVORCED,
        MARRIED,
        SINGLE,
        WIDOWER
    }

    companion object {
        const val FIELD_IDENTIFIER = "identifier"
        const val FIELD_ADDRESS = "address"
        const val FIELD_FIRSTNAME = "firstName"
        const val FIELD_LASTNAME = "lastName"
        const val FIELD_NICKNAME = "nickname"
        const val FIELD_BIRTHDATE = "birthdate"
        const val FIELD_EMAIL = "email"
        const val FIELD_PHONE = "homePhone"
        const val FIELD_LANG = "lang"
        const val FIELD_PREFERENCES = "preferences"
        const val FIELD_PASSWORD = "password"
        const val FIELD_GENDER = "gender"
        const val FIELD_MODIFICATION_DATE = "modificationDate"
        const val FIELD_MARITAL_SITUATION = "maritalSituation"
    }
}
