/*
 * Holds one selector row's label and whether its icon shows.
 */
package com.zensavo.modrecipes.ui.widget.yieldselector

data class YieldSelectorItem(var text: String, var isIconVisible: Boolean)
