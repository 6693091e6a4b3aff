/*
 * Wraps one name as a suggestion for the floating search view library and makes it Parcelable so
 * the view can save and restore it. Only the name is written, and it is read back the same way.
 */
package com.zensavo.modrecipes.ui.search.recipes.history

import android.os.Parcel
import android.os.Parcelable
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion

/**
 * One suggestion of the search field: an ingredient name.
 */
class SearchHistorySuggestion(private val name: String) : SearchSuggestion {

    override fun getBody(): String = name

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchHistorySuggestion> {
        /**
         * A null string read back becomes empty, so the name is never null.
         */
        override fun createFromParcel(source: Parcel) = SearchHistorySuggestion(source.readString().orEmpty())
        override fun newArray(size: Int): Array<SearchHistorySuggestion?> = arrayOfNulls(size)
    }
}
