/*
 * Supplies the CookEat brand, which BrandFactory falls back to for an unknown key. Its resources
 * are fixed: the Seb icon, the CookEat logo as its image, and its own CookEat themes.
 */
package com.zensavo.cookeat.brand

import android.os.Parcel
import android.os.Parcelable

import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.brand.GSBrand

class Cookeat : GSBrand {

    override val label get() = Key.COOKEAT.value

    override fun describeContents() = 0

    override val iconResId get() = R.drawable.ic_brand_seb

    override val imageResId get() = R.drawable.logo_cookeat

    override val themeId get() = R.style.GSCookeatTheme

    override val themeIdForDialog get() = R.style.GSDialogActivityCookeatTheme

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The object is stateless, so a single nonzero int marks it; createFromParcel returns a
        // new Cookeat for any nonzero value and null if it reads 0.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<Cookeat> {
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Cookeat() else null

        override fun newArray(size: Int) = arrayOfNulls<Cookeat>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Cookeat> = Creator()
    }
}
