/*
 * Carries the top recipe id and the variant id through a Parcel for the bottom sheet service.
 */
package com.zensavo.modrecipes.ui.notebook.service

import android.os.Parcel
import android.os.Parcelable

class NotebookBottomSheetServiceRecipeInfo(
    val topRecipeId: String,
    val variantId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads the strings back in the same order they are written here. Changing
     * the order on only one side swaps the two ids.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topRecipeId)
        dest.writeString(variantId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotebookBottomSheetServiceRecipeInfo?> = Creator()
    }

    class Creator : Parcelable.Creator<NotebookBottomSheetServiceRecipeInfo?> {

        override fun createFromParcel(source: Parcel): NotebookBottomSheetServiceRecipeInfo =
            NotebookBottomSheetServiceRecipeInfo(source.readString(), source.readString())

        override fun newArray(size: Int): Array<NotebookBottomSheetServiceRecipeInfo?> =
            arrayOfNulls(size)
    }
}
