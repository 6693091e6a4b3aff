package com.zensavo.cookeat.dislikedfood.ui.declaration

/**
 * Action value attached to the validation button's analytics event.
 */
private const val EXTRA_VALIDATION_BUTTON_ANALYTICS_ACTION_VALUE = "non_consumed_ingredients_validation"
