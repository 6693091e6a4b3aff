/*
 * A factory for a step's view: the step passes its inflater and parent, and the type parameter
 * fixes which View class is returned.
 */
package com.zensavo.modpairing.api.beans.subview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view an app gives a pairing step to show in place of the module's own.
 */
public interface GSPairingSubview<T extends View> {

    T getView(LayoutInflater inflater, ViewGroup parent);
}
