package com.zensavo.cookeat.myuniverse.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * This [FragmentStatePagerAdapter] is used for the navigation in the MyUniverse page.
 * Each item provides its own fragment and title.
 */
class MyUniverseTabAdapter : FragmentStatePagerAdapter {

    private val itemsList: MutableList<MyUniverseTabAdapterItem> = ArrayList()

    constructor(fragmentManager: FragmentManager) : super(fragmentManager)

    override fun getItem(position: Int) = itemsList[position].fragment

    override fun getCount() = itemsList.size

    override fun getPageTitle(position: Int) = itemsList[position].title

    /**
     * Set a new list of items in this adapter. Returns false if the list is unchanged.
     */
    fun setItems(newItemsList: List<MyUniverseTabAdapterItem>): Boolean {
        // Uses the custom item equality, so a new list whose fragments are new instances of the
        // same classes, with the same titles, counts as unchanged and skips the reload.
        if (newItemsList == itemsList) {
            return false
        }
        // The contents are replaced in place rather than the list reassigned, so the adapter keeps
        // one list instance.
        itemsList.clear()
        itemsList.addAll(newItemsList)
        notifyDataSetChanged()
        return true
    }

    /**
     * Refresh the view
     */
    fun refresh() = notifyDataSetChanged()

    /**
     * Class centralizing the informations of a page for the MyUniverse page
     */
    data class MyUniverseTabAdapterItem(val fragment: Fragment, val title: String) {

        // Fragments are compared by their class only, not by instance
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only the exact item class matches, so a subclass instance never equals a base
            // instance.
            if (javaClass != other?.javaClass) return false

            other as MyUniverseTabAdapterItem

            // Two distinct fragment instances of the same class compare equal here, while hashCode
            // stays the generated one that uses the fragment instance.
            if (fragment.javaClass != other.fragment.javaClass) return false
            if (title != other.title) return false

            return true
        }
    }

}
