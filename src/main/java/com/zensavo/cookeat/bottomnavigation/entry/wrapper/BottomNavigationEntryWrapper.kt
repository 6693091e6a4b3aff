/*
 * Pairs a bottom navigation entry with an integer id and ordering position.
 */
package com.zensavo.cookeat.bottomnavigation.entry.wrapper

import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationEntry

data class BottomNavigationEntryWrapper(val id: Int, val order: Int, val entry: BottomNavigationEntry)
