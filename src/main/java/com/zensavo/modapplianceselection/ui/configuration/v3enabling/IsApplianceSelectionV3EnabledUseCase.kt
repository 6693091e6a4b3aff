/*
 * Declares a check, called like a function, that returns one Boolean flag.
 */
package com.zensavo.modapplianceselection.ui.configuration.v3enabling

interface IsApplianceSelectionV3EnabledUseCase {
    operator fun invoke(): Boolean
}
