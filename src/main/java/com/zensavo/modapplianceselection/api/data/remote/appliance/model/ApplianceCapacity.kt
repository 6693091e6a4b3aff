/*
 * Realm entity for a capacity, as a quantity and a unit, that is also Parcelable so it can travel
 * in an Intent or Bundle. Instances sort by quantity alone. The two setters return this so a
 * capacity can be built in one chained expression.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ApplianceCapacity() : RealmObject(), Comparable<ApplianceCapacity>, Parcelable {

    @SerializedName("quantity")
    var quantity: Float = 0f

    @SerializedName("unit")
    var unit: String? = null

    constructor(quantity: Float, unit: String) : this() {
        this.quantity = quantity
        this.unit = unit
    }

    /**
     * Returns the same instance, e.g. ApplianceCapacity().setQuantity_2(7f).setUnit_2(unit).
     */
    fun setQuantity_2(quantity: Float): ApplianceCapacity {
        this.quantity = quantity
        return this
    }

    fun setUnit_2(unit: String): ApplianceCapacity {
        this.unit = unit
        return this
    }

    /**
     * Compares quantity only, so 5 of one unit and 5 of another compare as 0; Float.compareTo puts
     * NaN above every other value.
     */
    override fun compareTo(other: ApplianceCapacity): Int = quantity.compareTo(other.quantity)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(this.quantity)
        parcel.writeString(this.unit)
    }

    override fun describeContents() = 0

    /**
     * Must read the fields in the order writeToParcel wrote them, quantity and then unit, or the
     * values come back swapped or corrupt.
     */
    constructor(parcel: Parcel) : this() {
        quantity = parcel.readFloat()
        unit = parcel.readString()
    }

    companion object {

        const val QUANTITY = "quantity"
        const val UNIT = "unit"

        @JvmField
        val CREATOR: Parcelable.Creator<ApplianceCapacity> = object : Parcelable.Creator<ApplianceCapacity> {
            override fun createFromParcel(parcel: Parcel) = ApplianceCapacity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ApplianceCapacity>(size)
        }
    }

}
