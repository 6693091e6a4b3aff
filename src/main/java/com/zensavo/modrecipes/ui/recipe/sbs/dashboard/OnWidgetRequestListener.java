/*
 * Single getter through which a widget reads its host's current BLE event.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import com.zensavo.modrecipes.api.eventbus.BleEvent;

/**
 * Lets a dashboard widget ask its host for the state it shows.
 */
public interface OnWidgetRequestListener {

    BleEvent getBleEvent();
}
