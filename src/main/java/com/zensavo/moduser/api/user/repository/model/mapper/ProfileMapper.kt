/*
 * Maps a user profile between the shared model, the SFDC account and the Realm-backed DCP profile.
 * Name, email, gender, birth date and account id go to SFDC. Identifier, marital situation,
 * preferences, household, foods and classifications go to DCP. The household member count moves
 * between the SFDC account and the profile's preferences through UserPreferencesHelper. When
 * reading back, mergeWith builds a profile from an SFDC account and then lays the DCP-side fields
 * of a stored profile over it.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.product.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.product.repository.model.mapper.toSharedModel
import com.zensavo.moduser.api.user.repository.model.dcpmodel.AbsDcpUser
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Classification
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile
import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserExcludedFood
import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserMarketingFood
import com.zensavo.moduser.api.user.util.UserPreferencesHelper

import io.realm.RealmList

internal fun Profile.toSfdcModel(): SfdcAccount {
    return SfdcAccount().apply {
        this.id = this@toSfdcModel.accountId
        this.firstName = this@toSfdcModel.firstName
        this.lastName = this@toSfdcModel.lastName
        this.nickname = this@toSfdcModel.nickname
        this.birthDate = this@toSfdcModel.birthdate
        // Gender is converted to its SFDC form and only its value is stored; a null gender leaves
        // the account gender null.
        this.gender = this@toSfdcModel.gender?.toSfdcModel()?.value
        this.email = this@toSfdcModel.email

        // The household member count is set only when the helper returns a guest count for this
        // profile; otherwise the account keeps the value a new SfdcAccount starts with.
        UserPreferencesHelper.getGuestCountPreference(this@toSfdcModel)?.let {
            this.householdMembers = it
        }
    }
}

internal fun Profile.toDcpModel(): DcpProfile {
    return DcpProfile().apply {
        this.identifier = this@toDcpModel.identifier?.toDcpModel()
        this@toDcpModel.maritalSituation?.let {
            // Enum valueOf throws IllegalArgumentException for a string that names no
            // MaritalSituation constant, so an unknown value fails the whole conversion. A known
            // value is stored unchanged, since name gives back the same string.
            this.maritalSituation = AbsDcpUser.MaritalSituation.valueOf(it).name
        }
        this.modificationDate = this@toDcpModel.modificationDate
        this.preferences = RealmList<DcpPreference>().apply {
            addAll(
                this@toDcpModel.preferences.map { it.toDcpModel() }
            )
        }
        this.household = this@toDcpModel.household?.toDcpModel()
        this.excludedFoods = RealmList<String>().apply {
            addAll(
                this@toDcpModel.excludedFoods.map { it.toDcpModel() }
            )
        }
        this.marketingFoods = RealmList<String>().apply {
            addAll(
                this@toDcpModel.marketingFoods.map { it.toDcpModel() }
            )
        }
        this.classifications = RealmList<String>().apply {
            addAll(
                this@toDcpModel.classifications.map { it.toDcpModel() }
            )
        }
    }
}

/**
 * Unlike toDcpModel, this copies the marital situation without checking it against
 * MaritalSituation and does not set the modification date, which stays as a new DcpProfile has it.
 */
internal fun Profile.toDcpProfileWithoutSfdcParameters(): DcpProfile {
    return DcpProfile().apply {
        this.identifier = this@toDcpProfileWithoutSfdcParameters.identifier?.toDcpModel()
        if (this@toDcpProfileWithoutSfdcParameters.maritalSituation != null) {
            this.maritalSituation = this@toDcpProfileWithoutSfdcParameters.maritalSituation
        }
        this.preferences = RealmList<DcpPreference>().apply {
            addAll(
                this@toDcpProfileWithoutSfdcParameters.preferences.map {
                    it.toDcpModel()
                }
            )
        }
        this.household = this@toDcpProfileWithoutSfdcParameters.household?.toDcpModel()
        this.excludedFoods = RealmList<String>().apply {
            addAll(
                this@toDcpProfileWithoutSfdcParameters.excludedFoods.map {
                    it.toDcpModel()
                }
            )
        }
        this.marketingFoods = RealmList<String>().apply {
            addAll(
                this@toDcpProfileWithoutSfdcParameters.marketingFoods.map {
                    it.toDcpModel()
                }
            )
        }
        this.classifications = RealmList<String>().apply {
            addAll(
                this@toDcpProfileWithoutSfdcParameters.classifications.map {
                    it.toDcpModel()
                }
            )
        }
    }
}

// Profile SFDC model

internal fun SfdcAccount.toSharedModel(): Profile {
    // Gender is looked up by its stored SFDC value and converted back. The account's household
    // member count is handed to the helper, which fills it into this new profile.
    val sfdcModel = this
    return Profile().apply {
        this.email = sfdcModel.email
        this.firstName = sfdcModel.firstName
        this.lastName = sfdcModel.lastName
        this.nickname = sfdcModel.nickname
        this.gender = sfdcModel.gender?.let { SfdcAccount.SfdcGender.findByValue(it).toSharedModel() }
        this.birthdate = sfdcModel.birthDate
        this.accountId = sfdcModel.id
        UserPreferencesHelper.fillProfileWithGuestCount(
            this,
            sfdcModel.householdMembers
        )
    }
}

/**
 * Account fields come from SFDC, and every DCP-side field is taken from profile. The lists are
 * assigned, not copied, so the result shares them with profile; the guest count, which SFDC
 * holds, is put back into the preferences taken from profile.
 */
internal fun SfdcAccount.mergeWith(profile: Profile): Profile {
    return this.toSharedModel().apply {
        this.identifier = profile.identifier
        this.maritalSituation = profile.maritalSituation
        this.modificationDate = profile.modificationDate
        this.preferences = profile.preferences
        // This call must follow the preferences assignment above. toSharedModel already filled the
        // guest count into the fresh profile's preferences, but that list is replaced here, so
        // without this second call the SFDC count would be lost.
        UserPreferencesHelper.fillProfileWithGuestCount(this, this@mergeWith.householdMembers)
        this.household = profile.household
        this.excludedFoods = profile.excludedFoods
        this.marketingFoods = profile.marketingFoods
        this.classifications = profile.classifications
    }
}

// Profile Dcp model

internal fun SfdcAccount.mergeWith(dcpProfile: DcpProfile): Profile {
    // The DCP profile is turned into a shared profile first, so a missing identifier makes this
    // throw, as in DcpProfile.toSharedModel.
    return this.mergeWith(dcpProfile.toSharedModel())
}

internal fun DcpProfile.toSharedModel(): Profile {
    val dcpModel = this
    return Profile().apply {
        // The double-bang throws NullPointerException when the DCP profile has no identifier, so
        // the whole conversion fails for such a profile.
        this.identifier = dcpModel.identifier!!.toSharedModel()
        this.maritalSituation = dcpModel.maritalSituation
        this.modificationDate = dcpModel.modificationDate
        // These lists are kept as the plain List from map rather than copied into a mutable list.
        // Each stored string below is wrapped back into its value type, in the same order.
        this.preferences = dcpModel.preferences.map { it.toSharedModel() }
        this.household = dcpModel.household?.toSharedModel()
        this.excludedFoods = dcpModel.excludedFoods.map { excludedFood ->
            UserExcludedFood(excludedFood)
        }
        this.marketingFoods = dcpModel.marketingFoods.map { marketingFood ->
            UserMarketingFood(marketingFood)
        }
        this.classifications = dcpModel.classifications.map { classification ->
            Classification(classification)
        }
    }
}
