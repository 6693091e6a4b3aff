package com.zensavo.modapplianceselection.ui.screens.core

import io.reactivex.Completable

/**
 * An interface to allow an activity to override the behavior of the back press button
 * before it's passed to the system.
 */
interface OnBackPressedListener {
    /**
     * The returned Completable signals when the custom back handling has finished.
     */
    fun onBackPressed(): Completable
}
