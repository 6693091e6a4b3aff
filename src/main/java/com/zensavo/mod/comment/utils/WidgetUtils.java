/*
 * A static, non-instantiable helper that builds a Material Snackbar but does not show it; the
 * caller still has to call show().
 */
package com.zensavo.mod.comment.utils;

import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    /** A snackbar of the message under the view, shown for duration milliseconds. */
    public static Snackbar createSnackbar(View view, @StringRes int message, int duration) {
        return Snackbar.make(view, message, duration);
    }
}
