/*
 * Holds one ingredient's id and display name for a fridge summary row.
 */
package com.zensavo.modrecipes.ui.myfridge.summary.adapter

data class MyFridgeSummaryItem(var id: String, var name: String)
