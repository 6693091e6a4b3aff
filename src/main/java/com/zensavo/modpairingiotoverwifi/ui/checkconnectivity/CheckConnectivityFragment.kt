/*
 * Page that checks location and Wi-Fi before pairing over Wi-Fi. It observes the view model's
 * state flags to show each one's status text, and the view model's request flags to ask for the
 * location permission or open the location settings. After a permission result, it asks the view
 * model to check connectivity again.
 */
package com.zensavo.modpairingiotoverwifi.ui.checkconnectivity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotPageLoad
import com.zensavo.modpairingiotcore.extension.IOT_PAIRING_SCOPE_ID
import com.zensavo.modpairingiotcore.extension.nonNullObserve
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pub.devrel.easypermissions.EasyPermissions

/**
 * Request code used for the location permission request.
 */
private const val LOCATION_PERMISSION_REQUEST_CODE = 1

/**
 * Checks that location and Wi-Fi are on before pairing; asks for what is missing.
 */
class CheckConnectivityFragment : OverWifiFragment() {

    /**
     * The view model receives the id of the shared pairing scope.
     */
    override val viewModel: CheckConnectivityViewModel by viewModel { parametersOf(IOT_PAIRING_SCOPE_ID) }

    override val dataTrackingPageLoad: PairingIotPageLoad = PairingIotPageLoad.OverWifi.CheckConnectivity

    override val contentLayoutId: Int
        get() = R.layout.fragment_check_connectivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // nonNullObserve ignores nulls, so the text stays as in the layout until a value arrives.
        viewModel.isLocationEnabled.nonNullObserve(this) {
            view.findViewById<TextView>(R.id.locationState).text = viewModel.getString(context,
                    if (it) R.string.pairingiot_overwifi_checkconnectivity_location_enabled else R.string.pairingiot_overwifi_checkconnectivity_location_disabled)
        }
        viewModel.isWifiEnabled.nonNullObserve(this) {
            view.findViewById<TextView>(R.id.wifiState).text = viewModel.getString(context,
                    if (it) R.string.pairingiot_overwifi_checkconnectivity_wifi_enabled else R.string.pairingiot_overwifi_checkconnectivity_wifi_disabled)
        }
        // A false value does nothing; only true starts a request.
        viewModel.isLocationPermissionRequested.nonNullObserve(this) { requested ->
            if (requested) {
                // The rationale text reuses the location-enabled string.
                EasyPermissions.requestPermissions(this, viewModel.getString(context, R.string.pairingiot_overwifi_checkconnectivity_location_enabled),
                        LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
        // Skipped if the fragment is no longer attached to an activity.
        viewModel.isLocationEnablingRequested.nonNullObserve(this) { requested ->
            if (requested) activity?.let { viewModel.enableLocationSettings(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        // Runs after every permission result, whatever the request code and whether or not the
        // permission was granted. The view model checks the state again itself.
        viewModel.enableConnectivity()
    }
}
