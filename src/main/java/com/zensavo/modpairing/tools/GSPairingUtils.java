/*
 * Static display helpers for the pairing screens, covering orientation, layout direction and the
 * measuring of a view after layout. The two orientation helpers work together:
 * shouldForceDisplayOrientation reads the is_tablet resource to decide, and
 * initRequestedOrientation applies the portrait lock. isRightToLeftMode feeds
 * setLeftToRightModeIfNecessary. getOnGlobalLayoutRectRelative reports later through
 * OnRectListener, once only, after the next global layout pass.
 */
package com.zensavo.modpairing.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zensavo.modpairing.R;

/**
 * Display helpers of the pairing screens.
 */
public final class GSPairingUtils {

    /**
     * Receives the measured bounds. It is called from the layout pass, so it runs on the UI
     * thread.
     */
    public interface OnRectListener {
        void onRect(Rect rect);
    }

    private GSPairingUtils() {
    }

    /**
     * @return true on phones, whose pairing screens stay in portrait
     */
    public static boolean shouldForceDisplayOrientation(Context context) {
        return !context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static void initRequestedOrientation(Activity activity) {
        // Locks to portrait on any device. The caller decides whether to call it, usually after
        // shouldForceDisplayOrientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isRightToLeftMode(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Lays the screen out left to right when the language reads right to left but the app does
     * not support it.
     */
    public static void setLeftToRightModeIfNecessary(Activity activity) {
        // FLAG_SUPPORTS_RTL reflects the manifest's supportsRtl attribute.
        boolean supportsRtl = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0;
        if (!supportsRtl && isRightToLeftMode(activity)) {
            // Setting LTR on the decor view flips the whole window, because child views inherit
            // their layout direction unless they set their own.
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Hands on, once the view is laid out, its bounds in its window.
     */
    public static void getOnGlobalLayoutRectRelative(final View view, final OnRectListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that it runs once; otherwise it would call
                // back again on every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // For example, a view at window position (40, 120) with a size of 200 by 80 gives
                // Rect(40, 120, 240, 200).
                listener.onRect(new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()));
            }
        });
    }
}
