/*
 * Adds an animation hook to the generic subview: getView stays abstract, and startAnimation
 * receives the hosting Activity.
 */
package com.zensavo.modpairing.api.beans.subview;

import android.app.Activity;
import android.view.View;

/**
 * A pairing subview that animates once its step is shown.
 */
public abstract class AbsGSPairingAnimatedSubview implements GSPairingSubview<View> {

    public abstract void startAnimation(Activity activity);
}
