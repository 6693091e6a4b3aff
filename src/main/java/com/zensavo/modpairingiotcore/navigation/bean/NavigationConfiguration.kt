/*
 * Holds a navigation graph id, an additional graph id, the start page key and the page map, and
 * can be written to a Parcel. The Builder links pages in the order they are added by setting
 * previous and next keys on the PageConfiguration objects themselves, and the first page added
 * becomes the start page. The map is written inside a Bundle and read back into an empty map when
 * it is absent or of another type.
 */
package com.zensavo.modpairingiotcore.navigation.bean

import android.os.Parcel
import android.os.Parcelable
import com.zensavo.modpairingiotcore.extension.bundleOf

open class NavigationConfiguration(
        val navigationGraphResourceId: Int,
        val additionalNavigationGraphResourceId: Int,
        val startPageKey: String?,
        val pages: Map<String, PageConfiguration> = mutableMapOf()
) : Parcelable {

    /**
     * The builder's own mutable map becomes pages, so calling addPage after build() also changes
     * the built configuration.
     */
    private constructor(builder: Builder) : this(
            builder.navigationGraphResourceId,
            builder.additionalNavigationGraphResourceId,
            builder.startPageKey,
            builder.pagesConfiguration
    )

    /**
     * The fields are read in exactly the order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readPages()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(navigationGraphResourceId)
        parcel.writeInt(additionalNavigationGraphResourceId)
        parcel.writeString(startPageKey)
        // The map is wrapped in a Bundle under PAGES_KEY; readPages unwraps it with this class's
        // loader.
        parcel.writeBundle(bundleOf(PAGES_KEY to pages))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
    * Builds a NavigationConfiguration from the added [PageConfiguration] pages and their keys
     * by linking them like this : key_1 -> key_2 ->... ->key_n
    *  @param navigationGraphResourceId The navigation graph resource id
    **/
    class Builder(val navigationGraphResourceId: Int) {

        var additionalNavigationGraphResourceId: Int = 0
        var startPageKey: String? = null
        /**
         * Holds the last key added; null means no page yet, so the next page added becomes the
         * start.
         */
        private var previousPageKey: String? = null
        val pagesConfiguration: MutableMap<String, PageConfiguration> = mutableMapOf()


        fun addAdditionalNavigationGraph(additionalNavigationGraphResourceId: Int): Builder {
            this.additionalNavigationGraphResourceId = additionalNavigationGraphResourceId
            return this
        }
        /**
         * Adds a PageConfiguration to the dictionary and links it to the last one
         * @param pageKey The page key
         * @param page The PageConfiguration to add
         * @return this builder, in order to be able to chain addPage
         */
        fun addPage(pageKey: String, page: PageConfiguration): Builder {
            // Duplicates are rejected before any linking, so a failed call leaves the existing
            // chain unchanged.
            if (this.pagesConfiguration.containsKey(pageKey))
                throw IllegalStateException("The navigation dictionary can't have two pages with the same key")

            // For pages a, b and c added in order: the start is a; a.next is b; b.previous is a
            // and b.next is c; c.previous is b. The last page's nextPageKey is left as it was
            // given.
            if (previousPageKey == null) this.startPageKey = pageKey
            else {
                page.previousPageKey = previousPageKey
                pagesConfiguration[previousPageKey]?.nextPageKey = pageKey
            }
            this.pagesConfiguration[pageKey] = page

            this.previousPageKey = pageKey
            return this
        }

        fun build(): NavigationConfiguration {
            return NavigationConfiguration(this)
        }
    }

    companion object CREATOR : Parcelable.Creator<NavigationConfiguration> {
        private fun Parcel.readPages() : Map<String, PageConfiguration> {
            val bundle = readBundle(NavigationConfiguration::class.java.classLoader)
            // This is an unchecked cast: a missing bundle, or a value that is not a Map, gives an
            // empty map.
            return (bundle?.get(PAGES_KEY) as? Map<String, PageConfiguration>) ?: emptyMap()
        }

        override fun createFromParcel(parcel: Parcel): NavigationConfiguration {
            return NavigationConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<NavigationConfiguration?> {
            return arrayOfNulls(size)
        }

        private const val PAGES_KEY = "pages"
    }
}
