/*
 * Public enum with the same three values as EditionType.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail

enum class RemoteEditionType {
    CHANGE, DELETE, NONE;
}
