package com.zensavo.cookeat.onboarding.v2.profileedition.intent

/**
 * Subclasses carry no state except the excluded foods list, so the view model can match on them
 * exhaustively and a new intent needs a new branch there.
 */
sealed class OnBoardingV2ProfileEditionUserIntent {

    /**
     * User action which tracks the page resuming.
     */
    object PageResumed : OnBoardingV2ProfileEditionUserIntent()

    /**
     * User action which tracks the skip button of the user's questionnaire.
     */
    object SkipClicked : OnBoardingV2ProfileEditionUserIntent()

    /**
     * User action which tracks the validation of the list of selected excluded foods.
     *
     * @property selectedExcludedFoods The list of the selected excluded foods.
     */
    class ExcludedFoodsValidationClicked(val selectedExcludedFoods: List<String>) : OnBoardingV2ProfileEditionUserIntent()
}
