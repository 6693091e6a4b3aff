/*
 * Image view whose picture and spoken description follow a three-value state. Each setState call
 * sets both together, so the accessibility text always matches the icon. Both constructors end in
 * DISCONNECTED, and the view keeps that look until a caller sets another state.
 */
package com.zensavo.modpairing.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zensavo.modpairing.R;

/**
 * Icon of the appliance's connection: disconnected, connecting or ready.
 */
public class GSConnectionView extends AppCompatImageView {

    public enum STATE {
        DISCONNECTED,
        CONNECTING,
        READY
    }

    public GSConnectionView(Context context) {
        // Chains to the two-argument constructor so that the default state is set in one place.
        this(context, null);
    }

    public GSConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(STATE.DISCONNECTED);
    }

    public void setState(STATE state) {
        switch (state) {
            case READY:
                setImageResource(R.drawable.ic_pairing_connection_ready);
                setContentDescription(getContext().getString(R.string.pairing_connection_ready));
                break;
            case CONNECTING:
                setImageResource(R.drawable.ic_pairing_connection_connecting);
                setContentDescription(getContext().getString(R.string.pairing_connection_connecting));
                break;
            // Covers DISCONNECTED. A null state never reaches this branch, because switching on a
            // null enum throws NullPointerException.
            default:
                setImageResource(R.drawable.ic_pairing_connection_disconnected);
                setContentDescription(getContext().getString(R.string.pairing_connection_disconnected));
                break;
        }
    }
}
