/*
 * Base of the pairing screens. It applies the configuration's activity theme before the activity
 * is created. A missing configuration or a theme id of 0 keeps the theme declared for the
 * activity.
 */
package com.zensavo.modpairing.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConfig;

/**
 * Pairing screen, in the theme the pairing configuration names.
 */
public abstract class GSBasePairingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GSPairingConfig configuration = getPairingConfiguration();
        if (configuration != null && configuration.getActivityTheme() != 0) {
            setTheme(configuration.getActivityTheme());
        }
        // super.onCreate comes after setTheme so that the chosen theme is in place before
        // AppCompat sets up the window and before any view is inflated.
        super.onCreate(savedInstanceState);
    }

    protected GSPairingConfig getPairingConfiguration() {
        // Returns null when there is no GSPairingApi instance, and subclasses must check for that.
        return GSPairingApi.getInstance() != null ? GSPairingApi.getInstance().getConfiguration() : null;
    }
}
