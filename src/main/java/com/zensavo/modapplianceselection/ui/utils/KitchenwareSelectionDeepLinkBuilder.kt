/*
 * Declares one file-private string constant for a kitchenware path segment.
 */
package com.zensavo.modapplianceselection.ui.utils

private const val KITCHENWARE_PATH = "kitchenware"
