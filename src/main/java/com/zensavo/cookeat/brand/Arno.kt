/*
 * Supplies the Arno brand's label, icon, splash image and themes as fixed resource values, sharing
 * the Moufal themes with Moulinex, Seb, Tefal and Tfal.
 */
package com.zensavo.cookeat.brand

import android.os.Parcel
import android.os.Parcelable

import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.brand.GSBrand

class Arno : GSBrand {

    override val label get() = Key.ARNO.value

    override fun describeContents() = 0

    override val iconResId get() = R.drawable.ic_brand_arno

    override val imageResId get() = R.drawable.ic_splashscreen_arno

    override val themeId get() = R.style.GSMoufalTheme

    override val themeIdForDialog get() = R.style.GSDialogActivityMoufalTheme

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // There are no fields to save, so only a nonzero marker is written; Creator rebuilds a
        // fresh Arno from it.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<Arno> {
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Arno() else null

        override fun newArray(size: Int) = arrayOfNulls<Arno>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Arno> = Creator()
    }
}
