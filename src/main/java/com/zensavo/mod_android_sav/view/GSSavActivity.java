/*
 * Hosts the after-sales fragment directly in the activity's content view, applying the theme from
 * SavApi's module configuration.
 */
package com.zensavo.mod_android_sav.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavo.mod_android_sav.api.SavApi;

/**
 * Shows the after-sales page ({@link GSSavFragment}) in the module's theme.
 */
public class GSSavActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = SavApi.getInstance().getModuleConfiguration().getActivityTheme();
        // 0 means no theme was configured, so the manifest theme stays; it is set before
        // super.onCreate so the views created afterwards use it.
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // first creation avoids two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, GSSavFragment.newInstance())
                    .commit();
        }
    }
}
