package com.zensavo.modpairingiotcore.navigation.bean

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.zensavo.modpairingiotcore.extension.bundleOf

/**
 * The configuration of a single page in the navigation flow.
 *
 * @property [navigationActionId] The id of the navigation action leading to this page.
 * @property [isMainStep] Used to set if this page is a main step or not.
 * @property [isBackable] Sets if we can go from this page to this config's previous page.
 * @property [nextPageKey] The key of the next page "in the line" in the list of all possible pages.
 * @property [previousPageKey] The key of the previous page "in the line" in the list of all possible pages.
 * @property [errorPagesKeys] A mapping between keys and the error pages to go to from this page.
 * @property [helpLink] The link to the troubleshooting documentation for this step if any.
 * @property [arguments] The arguments given to this page.
 */
data class PageConfiguration(
    val navigationActionId: Int,
    val isMainStep: Boolean = false,
    val isBackable: Boolean = false,
    var nextPageKey: String? = null,
    var previousPageKey: String? = null,
    val errorPagesKeys: Map<String, PageConfiguration> = emptyMap(),
    val helpLink: HelpLink? = null,
    val arguments: Bundle = Bundle()
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; changing either order breaks
     * every parcel written by the other. Booleans travel as ints, any non-zero value being true.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readBundle(PageConfiguration::class.java.classLoader)
            ?.get("error_pages")
            as? Map<String, PageConfiguration>
            ?: emptyMap(),
        parcel.readParcelable(HelpLink::class.java.classLoader),
        parcel.readBundle(NavigationConfiguration::class.java.classLoader) ?: Bundle()
    )

    /**
     * Error pages are wrapped in a bundle under "error_pages" because Parcel has no typed map
     * writer; the constructor unwraps the same key and falls back to an empty map.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(navigationActionId)
        parcel.writeInt(if (isMainStep) 1 else 0)
        parcel.writeInt(if (isBackable) 1 else 0)
        parcel.writeString(nextPageKey)
        parcel.writeString(previousPageKey)
        // Nested error page configurations are written recursively through this same Parcelable
        // implementation.
        parcel.writeBundle(bundleOf("error_pages" to errorPagesKeys))
        parcel.writeParcelable(helpLink, flags)
        parcel.writeBundle(arguments)
    }

    /**
     * No file descriptors are written, so no special contents flags apply.
     */
    override fun describeContents(): Int = 0

    /**
     * Kotlin's companion named CREATOR is exposed as the static field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PageConfiguration> {
        override fun createFromParcel(parcel: Parcel) = PageConfiguration(parcel)

        override fun newArray(size: Int): Array<out PageConfiguration?> = arrayOfNulls(size)
    }
}
