/*
 * Hosts the pairing steps as fragments in one container and moves between them in answer to the
 * OnPairingStepListener calls the steps make. The current step is simply whatever fragment sits in
 * the container, so no separate state field tracks it. Only the two asked flags are kept, and they
 * limit each system prompt to one showing per activity instance. Both the Bluetooth result and the
 * permission result re-enter checkPrerequisites, which runs again until it either shows the first
 * step or gives up. Every ending sets the result and requests finish before notifying
 * GSPairingApi.
 */
package com.zensavo.modpairing.ui.activities;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.tools.GSPairingUtils;
import com.zensavo.modpairing.ui.fragments.GSPairingApplianceActionFragment;
import com.zensavo.modpairing.ui.fragments.GSPairingCancelFragment;
import com.zensavo.modpairing.ui.fragments.GSPairingDiscoverFragment;
import com.zensavo.modpairing.ui.fragments.GSPairingFragment;

/**
 * The pairing tutorial of the configuration loaded in {@link GSPairingApi}: once Bluetooth and
 * location are on, the user acts on the appliance, then the appliance is looked for and connected
 * (back to the action when it is not found). Back leads to the cancel step. The exit listeners are
 * told how it ended, and the result is RESULT_OK on success.
 */
public class GSPairingTutorialActivity extends GSBasePairingActivity implements GSPairingFragment.OnPairingStepListener {

    /**
     * Arrow overlay placed by the steps through onShowArrow. It is hidden again on every step
     * change.
     */
    private ImageView mArrow;
    /**
     * Each flag is set before its prompt is shown. When the result comes back, the chain then
     * moves on to the next check or to failure instead of prompting again.
     */
    private boolean mBluetoothAsked;
    private boolean mLocationAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a configuration there is nothing to show. The activity closes before any layout
        // is set, and no exit listener is told.
        if (getPairingConfiguration() == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pairing_tutorial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.pairing_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed just above.
        getSupportActionBar().setTitle(getPairingConfiguration().getUiParams().getApplianceName());
        mArrow = (ImageView) findViewById(R.id.pairing_arrow);

        if (GSPairingUtils.shouldForceDisplayOrientation(getBaseContext())) {
            GSPairingUtils.initRequestedOrientation(this);
        }
        GSPairingUtils.setLeftToRightModeIfNecessary(this);

        // Runs only on a first creation. After a recreation, the fragment manager restores the
        // current step, and running the checks again would replace that step or prompt again.
        if (savedInstanceState == null) {
            checkPrerequisites();
        }
    }

    /**
     * Starts the tutorial once Bluetooth and location are on, asking the user for each once; ends
     * it as failed when they stay off.
     */
    private void checkPrerequisites() {
        if (GSPairingApi.getInstance().isBluetoothPrerequisiteValid()) {
            showStep(GSPairingApplianceActionFragment.newInstance());
        } else if (!GSBleManager.getInstance().isHardwareEnabled() && !mBluetoothAsked) {
            mBluetoothAsked = true;
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), GSBleConstants.REQUEST_BLE_ACTIVATION);
        } else if (GSBleManager.getInstance().isHardwareEnabled() && !mLocationAsked) {
            mLocationAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    GSBleConstants.PERMISSION_REQUEST_COARSE_LOCATION);
        } else {
            exitFail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. checkPrerequisites reads the hardware state itself.
        if (requestCode == GSBleConstants.REQUEST_BLE_ACTIVATION) {
            checkPrerequisites();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read. checkPrerequisites checks the prerequisite again
        // directly.
        if (requestCode == GSBleConstants.PERMISSION_REQUEST_COARSE_LOCATION) {
            checkPrerequisites();
        }
    }

    private void showStep(GSPairingFragment step) {
        onHideArrow();
        // replace removes the previous step, so the container holds at most one step for
        // getCurrentStep to find.
        getSupportFragmentManager().beginTransaction().replace(R.id.pairing_container, step).commit();
    }

    private GSPairingFragment getCurrentStep() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pairing_container);
        // Returns null while the container is empty, as it is before the prerequisites pass.
        return fragment instanceof GSPairingFragment ? (GSPairingFragment) fragment : null;
    }

    @Override
    public void onStepSuccess(GSPairingFragment step) {
        // The step's type decides what comes next. Success on the action step leads to discovery,
        // success on discovery ends with OK, and success on the cancel step ends as cancelled. Any
        // other step type is ignored.
        if (step instanceof GSPairingApplianceActionFragment) {
            showStep(GSPairingDiscoverFragment.newInstance());
        } else if (step instanceof GSPairingDiscoverFragment) {
            setResult(RESULT_OK);
            finish();
            // finish only schedules the close, so the listeners are told while the activity is
            // still alive.
            GSPairingApi.getInstance().notifyExitSuccess();
        } else if (step instanceof GSPairingCancelFragment) {
            setResult(RESULT_CANCELED);
            finish();
            GSPairingApi.getInstance().notifyExitCancel();
        }
    }

    @Override
    public void onStepFail(GSPairingFragment step) {
        // The appliance was not found or dropped the link: the user acts on it again.
        showStep(GSPairingApplianceActionFragment.newInstance());
    }

    @Override
    public void onShowArrow(int x, int y) {
        // x and y come from the step. The arrow is centred vertically on y: with y at 300 and an
        // arrow 40 high, its top sits at 280. Before the arrow is laid out its height is 0, so its
        // top goes exactly at y.
        mArrow.setX(x);
        mArrow.setY(y - mArrow.getHeight() / 2f);
        mArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideArrow() {
        mArrow.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        GSPairingFragment step = getCurrentStep();
        // A step that handles back itself stops any further handling here.
        if (step != null && step.dispatchOnBackPressed()) {
            return;
        }
        // While a step is shown, back leads to the cancel step instead of leaving. This includes
        // the cancel step itself, unless that step handles back.
        if (step != null) {
            showStep(GSPairingCancelFragment.newInstance());
        } else {
            // No step yet means the prerequisites were still pending, so back ends the tutorial as
            // failed.
            exitFail();
        }
    }

    private void exitFail() {
        setResult(RESULT_CANCELED);
        finish();
        // false means no after-sales request on this path.
        GSPairingApi.getInstance().notifyExitFail(false);
    }
}
