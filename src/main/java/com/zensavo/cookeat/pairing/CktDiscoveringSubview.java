/*
 * Supplies the discovery step's view and spins it. getView builds one ImageView on its first call
 * and hands back that same instance afterwards, and startAnimation plays the rotation on it.
 */
package com.zensavo.cookeat.pairing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zensavo.cookeat.R;
import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;

/**
 * The pairing tutorial's discovery step in the app's look: a spinner turning while the appliance
 * is searched for.
 */
public class CktDiscoveringSubview extends AbsGSPairingAnimatedSubview {

    private ImageView mView;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = new ImageView(inflater.getContext());
            mView.setImageResource(R.drawable.ic_spinner);
        }
        return mView;
    }

    @Override
    public void startAnimation(Activity activity) {
        // Before getView has built the view there is nothing to spin, so the call does nothing.
        // The animation is loaded again from resources on each call.
        if (mView != null) {
            mView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.spinner_rotate));
        }
    }
}
