/*
 * Key string whose value is identical to its constant name.
 */
package com.zensavo.cookeat.inspiration

const val KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID = "KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID"
