/*
 * Each subclass fixes its LocaleSelectionState, so state always agrees with the class, and both
 * subclasses carry a non-null best match.
 */
package com.zensavo.cookeat.splashscreen

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Localization

/**
 * Whether the app's locale could be chosen from the configuration, with the best matching
 * locale the user is offered when it could not.
 */
sealed class LocaleSelectionResult(val state: LocaleSelectionState, val bestMatch: Localization) {

    class Selected(bestMatch: Localization) : LocaleSelectionResult(LocaleSelectionState.SELECTED, bestMatch)

    class SelectionRequired(bestMatch: Localization) : LocaleSelectionResult(LocaleSelectionState.SELECTION_REQUIRED, bestMatch)
}

/**
 * Lets callers branch on the state without checking the subclass.
 */
enum class LocaleSelectionState {
    SELECTED, SELECTION_REQUIRED
}
