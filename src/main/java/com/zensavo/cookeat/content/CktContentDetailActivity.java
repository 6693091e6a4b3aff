/*
 * Applies an orientation lock after the parent screen is set up, using sensor variants so the
 * device can still flip 180 degrees within the chosen orientation.
 */
package com.zensavo.cookeat.content;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zensavo.mod.content.ui.contentdetail.ContentDetailActivity;
import com.zensavo.modpairingiotcore.extension.UiKt;

/**
 * Content detail screen forced to landscape on tablets and portrait on phones.
 */
public class CktContentDetailActivity extends ContentDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because this runs after super.onCreate, the activity may be recreated when the requested
        // orientation differs from the current one.
        if (UiKt.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
