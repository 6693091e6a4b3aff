/*
 * Shows the pairing details layout under a toolbar that serves as the action bar, with an up arrow
 * and a fixed title string. It also applies the module's shared orientation and layout-direction
 * settings, and treats the up arrow as back navigation.
 */
package com.zensavo.modpairing.ui.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.tools.GSPairingUtils;

/**
 * Activity that show pairing details information.
 */
public class GSPairingDetailsActivity extends GSBasePairingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_details);
        Toolbar toolbar = (Toolbar)findViewById(R.id.pairing_toolbar);
        setSupportActionBar(toolbar);
        // Converts 5 dp to pixels for the current screen density; at density 2.0 that is 10 px.
        toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.pairing_prerequisites_location_information_title_android));

        // Orientation is locked only when the shared utility asks for it in this context.
        if (GSPairingUtils.shouldForceDisplayOrientation(getBaseContext())) {
            GSPairingUtils.initRequestedOrientation(this);
        }

        GSPairingUtils.setLeftToRightModeIfNecessary(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up acts like back. The call still goes on to super afterwards, and super's result is
            // what gets returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
