/*
 * Default animated subview. It creates one ImageView on first use and returns that same view on
 * later getView calls, which do not use the parent argument. startAnimation has an effect only
 * after getView, because it does nothing while the view is null.
 */
package com.zensavo.modpairing.ui.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;

/**
 * The module's own picture of the action on the appliance, pulsing while its step is shown.
 */
public class GSPairingApplianceActionSubview extends AbsGSPairingAnimatedSubview {
    private ImageView mView;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Created once. The same view is returned on every later call.
        if (mView == null) {
            mView = new ImageView(inflater.getContext());
            mView.setImageResource(R.drawable.ic_pairing_appliance_action);
        }
        return mView;
    }

    @Override
    public void startAnimation(Activity activity) {
        if (mView != null) {
            // Example: alpha goes from 1 down to 0.3 over 800 ms, then back over another 800 ms,
            // so one full pulse lasts 1.6 s and repeats until the animation is cleared.
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
            pulse.setDuration(800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mView.startAnimation(pulse);
        }
    }
}
