/*
 * Converts preferences and their parameters between the shared model and the Realm-backed DCP
 * model, in both directions, by copying field by field. Each preference conversion converts its
 * parameter list with the parameter mappers below. Nested identifier and media values go through
 * mappers from the product package, and a null value there stays null instead of being converted.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.product.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreferenceParameter
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Preference
import com.zensavo.moduser.api.user.repository.model.sharedmodel.PreferenceParameter

import io.realm.RealmList

internal fun Preference.toDcpModel(): DcpPreference {
    return DcpPreference().apply {
        this.appliance = this@toDcpModel.appliance
        this.identifier = this@toDcpModel.identifier?.toDcpModel()
        this.key = this@toDcpModel.key
        this.order = this@toDcpModel.order
        // A new RealmList is built and filled from the mapped parameters, so an empty parameter
        // list yields an empty, non-null RealmList.
        this.parameters = RealmList<DcpPreferenceParameter>().apply {
            addAll(
                this@toDcpModel.parameters.map { it.toDcpModel() }
            )
        }
    }
}

internal fun DcpPreference.toSharedModel(): Preference {
    return Preference().apply {
        this.appliance = this@toSharedModel.appliance
        this.identifier = this@toSharedModel.identifier?.toSharedModel()
        this.key = this@toSharedModel.key
        this.order = this@toSharedModel.order
        // The mapped list is copied into a mutable list, so parameters can be added or removed on
        // the shared preference afterwards.
        this.parameters = this@toSharedModel.parameters.map { it.toSharedModel() }.toMutableList()
    }
}

/**
 * Key, numeric, string and extra data values are copied as they are; only the identifier and media
 * value are converted.
 */
internal fun PreferenceParameter.toDcpModel(): DcpPreferenceParameter {
    return DcpPreferenceParameter().apply {
        this.identifier = this@toDcpModel.identifier?.toDcpModel()
        this.key = this@toDcpModel.key
        this.extraDataValue = this@toDcpModel.extraDataValue
        this.mediaValue = this@toDcpModel.mediaValue?.toDcpModel()
        this.numericValue = this@toDcpModel.numericValue
        this.stringValue = this@toDcpModel.stringValue
    }
}

internal fun DcpPreferenceParameter.toSharedModel(): PreferenceParameter {
    return PreferenceParameter().apply {
        this.identifier = this@toSharedModel.identifier?.toSharedModel()
        this.key = this@toSharedModel.key
        this.extraDataValue = this@toSharedModel.extraDataValue
        this.mediaValue = this@toSharedModel.mediaValue?.toSharedModel()
        this.numericValue = this@toSharedModel.numericValue
        this.stringValue = this@toSharedModel.stringValue
    }
}
