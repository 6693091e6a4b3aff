/*
 * Holds a chosen category's id and name as a Parcelable.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category.model

import android.os.Parcel
import android.os.Parcelable

data class CategorySelectionModel(
    val id: String,
    val name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CategorySelectionModel> {
        override fun createFromParcel(parcel: Parcel): CategorySelectionModel {
            // Reads both strings in the order writeToParcel writes them, id then name. The !!
            // throws if a null string is read.
            return CategorySelectionModel(
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategorySelectionModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }
}
