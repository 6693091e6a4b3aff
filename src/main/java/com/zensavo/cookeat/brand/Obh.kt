/*
 * Supplies the OBH brand: its label "OBH" comes from Key.OBH, plus its own icon, splash image and
 * OBH themes.
 */
package com.zensavo.cookeat.brand

import android.os.Parcel
import android.os.Parcelable

import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.brand.GSBrand

class Obh : GSBrand {

    override val label get() = Key.OBH.value

    override fun describeContents() = 0

    override val iconResId get() = R.drawable.ic_brand_obh

    override val imageResId get() = R.drawable.ic_splashscreen_obh

    override val themeId get() = R.style.GSOBHTheme

    override val themeIdForDialog get() = R.style.GSDialogActivityOBHTheme

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a single nonzero marker because there are no fields; Creator answers a nonzero
        // read with a new Obh and a 0 with null.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<Obh> {
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Obh() else null

        override fun newArray(size: Int) = arrayOfNulls<Obh>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Obh> = Creator()
    }
}
