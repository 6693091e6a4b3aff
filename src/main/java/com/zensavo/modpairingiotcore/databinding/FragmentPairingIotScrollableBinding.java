/*
 * Reuses the whole parent binding, so the scrollable layout must carry the same view ids.
 */
package com.zensavo.modpairingiotcore.databinding;

import android.view.View;

/**
 * Binding of fragment_pairing_iot_scrollable: the same frame as fragment_pairing_iot, all of it
 * scrolling.
 */
public class FragmentPairingIotScrollableBinding extends FragmentPairingIotBinding {

    /**
     * Adds no views or bindings of its own.
     */
    public FragmentPairingIotScrollableBinding(View root) {
        super(root);
    }
}
