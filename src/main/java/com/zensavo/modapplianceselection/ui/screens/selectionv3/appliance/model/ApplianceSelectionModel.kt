/*
 * Describes one selectable appliance and flattens it into a Parcel field by field. Its capacity
 * list is written as a count followed by each capacity's own parcel data. createFromParcel reads
 * the fields back in exactly the write order, so any added or moved field must change both methods
 * together.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model

import android.os.Parcel
import android.os.Parcelable

data class ApplianceSelectionModel(
    val id: String,
    val name: String,
    val order: Int,
    val capacities: List<ApplianceSelectionCapacityModel>,
    val imageUrl: String?,
    val marketDescription: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(order)

        // The count prefix tells the reader how many capacity entries follow; for example, two
        // capacities write 2, then a float and a unit for each.
        dest.writeInt(capacities.count())
        capacities.forEach {
            it.writeToParcel(dest, 0)
        }
        dest.writeString(imageUrl)
        dest.writeString(marketDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApplianceSelectionModel> {
            override fun createFromParcel(source: Parcel): ApplianceSelectionModel {
                // id and name are asserted non-null on read, while imageUrl and marketDescription
                // below may come back null.
                val id = source.readString()!!
                val name = source.readString()!!
                val order = source.readInt()

                val countCapacities = source.readInt()
                val capacities = mutableListOf<ApplianceSelectionCapacityModel>()
                for (i in 0 until countCapacities) {
                    capacities.add(ApplianceSelectionCapacityModel.CREATOR.createFromParcel(source))
                }

                val imageUrl = source.readString()
                val marketDescription = source.readString()

                return ApplianceSelectionModel(
                    id,
                    name,
                    order,
                    capacities,
                    imageUrl,
                    marketDescription
                )
            }

            override fun newArray(size: Int): Array<ApplianceSelectionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
