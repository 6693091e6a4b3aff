/*
 * Groups the feedback module's two enums: app events that may trigger a feedback request, and the
 * screen types that FeedbackDialogBuilder maps to fragments. The private constructor blocks
 * instances.
 */
package com.zensavo.modappfeedback.utils;

/**
 * What the app reports to the feedback module, and which screen a feedback dialog opens on.
 */
public final class FeedbackConstants {

    private FeedbackConstants() {
    }

    /**
     * User actions that may make the app ask for feedback.
     */
    public enum Scenario {
        USER_LAUNCHED_APP,
        USER_RATED_RECIPE,
        USER_SHARED_RECIPE
    }

    /**
     * APP_FEEDBACK opens the smileys; IMPROVE_APP and SHARE_EXP are their follow-ups.
     */
    public enum FeedbackType {
        APP_FEEDBACK,
        IMPROVE_APP,
        SHARE_EXP
    }
}
