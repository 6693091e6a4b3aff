/*
 * Supplies the Nutri brand: its label comes from Key.NUTRI and it has Nutri themes, but it uses
 * the same Seb icon and CookEat logo that Cookeat uses.
 */
package com.zensavo.cookeat.brand

import android.os.Parcel
import android.os.Parcelable

import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.brand.GSBrand

class Nutri : GSBrand {

    override val label get() = Key.NUTRI.value

    override fun describeContents() = 0

    override val iconResId get() = R.drawable.ic_brand_seb

    override val imageResId get() = R.drawable.logo_cookeat

    override val themeId get() = R.style.GSNutriTheme

    override val themeIdForDialog get() = R.style.GSDialogActivityNutriTheme

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The object carries no state, so this nonzero int is the whole parcel; createFromParcel
        // turns any nonzero value into a new Nutri.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<Nutri> {
        override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) Nutri() else null

        override fun newArray(size: Int) = arrayOfNulls<Nutri>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Nutri> = Creator()
    }
}
