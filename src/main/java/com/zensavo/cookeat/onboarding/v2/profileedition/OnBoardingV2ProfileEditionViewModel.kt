package com.zensavo.cookeat.onboarding.v2.profileedition

/**
 * Guest count shown before the user changes it; decrements stop at GUEST_COUNT_MINIMUM.
 */
private const val GUEST_COUNT_INIT_VALUE = 4
private const val GUEST_COUNT_MINIMUM = 1
