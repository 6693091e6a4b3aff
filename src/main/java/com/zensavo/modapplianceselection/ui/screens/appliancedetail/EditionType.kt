/*
 * Internal set of edit kinds: change, delete or none.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail

internal enum class EditionType {
    CHANGE, DELETE, NONE;
}
