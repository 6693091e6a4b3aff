/*
 * Applies an orientation lock after the parent list screen is set up, using sensor variants so the
 * device can still flip 180 degrees within the chosen orientation.
 */
package com.zensavo.cookeat.content;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zensavo.mod.content.ui.contents.ContentsActivity;
import com.zensavo.modpairingiotcore.extension.UiKt;

/**
 * Content list screen forced to landscape on tablets and portrait on phones.
 */
public class CktContentsActivity extends ContentsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (UiKt.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
