/*
 * A help link made of a text resource id and an optional help content type. It travels in a Parcel
 * as two ints, and the constructor reads them back in the same order.
 */
package com.zensavo.modpairingiotcore.navigation.bean

import android.os.Parcel
import android.os.Parcelable
import com.zensavo.modpairingiotcore.help.HelpTypeContent

data class HelpLink(
        var textResourceId: Int,
        var typeContent: HelpTypeContent? = null
) : Parcelable {

    /**
     * The primary constructor consumes the first int, so the second read is the content type.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        val readInt = parcel.readInt()
        // -1 means no content type; any other value is an enum ordinal, so reordering
        // HelpTypeContent constants changes how existing parcels decode.
        if (readInt != -1) {
            typeContent = HelpTypeContent.values()[readInt]
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textResourceId)
        parcel.writeInt(typeContent?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HelpLink> {
        override fun createFromParcel(parcel: Parcel): HelpLink {
            return HelpLink(parcel)
        }

        override fun newArray(size: Int): Array<HelpLink?> {
            return arrayOfNulls(size)
        }
    }
}
