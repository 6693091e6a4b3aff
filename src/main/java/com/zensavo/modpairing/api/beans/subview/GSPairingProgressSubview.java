/*
 * Creates a GSConnectionView in code from the inflater's context; the parent is not used, so the
 * view comes back unattached.
 */
package com.zensavo.modpairing.api.beans.subview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavo.modpairing.ui.widgets.GSConnectionView;

/**
 * The module's own connection view, shown where an app gives none.
 */
public class GSPairingProgressSubview implements GSPairingSubview<GSConnectionView> {

    @Override
    public GSConnectionView getView(LayoutInflater inflater, ViewGroup parent) {
        return new GSConnectionView(inflater.getContext());
    }
}
