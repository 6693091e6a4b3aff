/*
 * Supplies the T-fal brand: its label "T-fal" comes from Key.TFAL, with the Tefal icon, its own
 * splash image and the shared Moufal themes.
 */
package com.zensavo.cookeat.brand

import android.os.Parcel
import android.os.Parcelable

import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.brand.GSBrand

class Tfal : GSBrand {

    class Creator : Parcelable.Creator<Tfal> {
        /**
         * A nonzero int, as written by writeToParcel, gives a new Tfal; a 0 gives null.
         */
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Tfal() else null

        override fun newArray(size: Int) = arrayOfNulls<Tfal>(size)
    }

    override val label get() = Key.TFAL.value

    override fun describeContents() = 0

    override val iconResId get() = R.drawable.ic_brand_tefal

    override val imageResId get() = R.drawable.ic_splashscreen_t_fal

    override val themeId get() = R.style.GSMoufalTheme

    override val themeIdForDialog get() = R.style.GSDialogActivityMoufalTheme

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Tfal> = Creator()
    }
}
