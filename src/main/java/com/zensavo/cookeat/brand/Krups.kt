/*
 * Supplies the Krups brand: its label comes from Key.KRUPS, with its own icon, splash image and
 * Krups themes.
 */
package com.zensavo.cookeat.brand

import android.os.Parcel
import android.os.Parcelable

import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.brand.GSBrand

class Krups : GSBrand {

    override val label get() = Key.KRUPS.value

    override fun describeContents() = 0

    override val iconResId get() = R.drawable.ic_brand_krups

    override val imageResId get() = R.drawable.ic_splashscreen_krups

    override val themeId get() = R.style.GSKrupsTheme

    override val themeIdForDialog get() = R.style.GSDialogActivityKrupsTheme

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a nonzero marker is parceled, because the class holds no state; Creator reads it
        // back and makes a new Krups, or null when it reads 0.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<Krups> {
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Krups() else null

        override fun newArray(size: Int) = arrayOfNulls<Krups>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Krups> = Creator()
    }
}
