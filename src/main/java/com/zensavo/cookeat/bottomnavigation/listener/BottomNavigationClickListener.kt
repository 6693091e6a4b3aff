/*
 * Callback that receives the bottom navigation entry reported as clicked.
 */
package com.zensavo.cookeat.bottomnavigation.listener

import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationEntry

interface BottomNavigationClickListener {
    fun onEntryClicked(entry: BottomNavigationEntry)
}
