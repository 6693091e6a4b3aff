/*
 * Carries one capacity value with its unit and writes it to a Parcel as a float, then a string.
 * createFromParcel must read them back in that same order.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model

import android.os.Parcel
import android.os.Parcelable

data class ApplianceSelectionCapacityModel(val value: Float, val unit: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(value)
        dest.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApplianceSelectionCapacityModel> {
            override fun createFromParcel(source: Parcel): ApplianceSelectionCapacityModel {
                // A null unit string throws here, because unit is non-null.
                return ApplianceSelectionCapacityModel(source.readFloat(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<ApplianceSelectionCapacityModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
