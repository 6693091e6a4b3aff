/*
 * Connects the device to a given Wi-Fi network, toggles Wi-Fi, removes saved networks and waits
 * for internet, exposing each operation as an RxJava Completable run on the IO scheduler.
 * Asynchronous steps hand their emitter to a listener registered on the shared
 * WifiConnectivityReceiver, which is registered for network-state broadcasts when this object is
 * built. A 30-second timeout bounds connect and enableWifi. handleNetworkCallback keeps at most
 * one ConnectivityManager callback that binds the whole process to the Wi-Fi network. connect
 * disables every saved network before enabling its target, and removeNetwork re-enables them all
 * afterwards.
 */
package com.zensavo.modpairingiotcore.wifi.datasource

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import com.zensavo.modcore.service.internet.InternetConnectivityReceiver
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.wifi.broadcastreceiver.WifiConnectivityReceiver
import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

private const val CHECK_INTERNET_CONNECTIVITY_INTERVAL = 4L
const val GOOGLE_DNS_URL = "8.8.8.8"
private const val TIMEOUT_GLOBAL = 30L

class PairingIotWifiLocalDataSource(
        private val context: Context,
        environmentInterface: EnvironmentInterface,
        private val wifiManager: WifiManager?,
        private val connectivityManager: ConnectivityManager?,
        private val wifiConnectivityReceiver: WifiConnectivityReceiver
) : PairingIotWifiDataSource {

    /**
     * Non-null exactly while a Wi-Fi request callback is registered; handleNetworkCallback uses it
     * to avoid registering twice.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Falls back to the GOOGLE_DNS_URL constant when the environment provides no dcpUrl.
     */
    private val internetConnectivityReceiver = InternetConnectivityReceiver(environmentInterface.dcpUrl ?: GOOGLE_DNS_URL)

    init {
        // Registered once here, so the receiver's cached state is kept current for every later
        // call on this instance.
        context.registerReceiver(wifiConnectivityReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
    }

    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.IO)
    override fun connect(ssid: String, password: String?, forceRequestsThroughWifi: Boolean): Completable {
        // WifiManager reports SSIDs wrapped in double quotes, so the target is quoted the same
        // way: MyNet becomes "MyNet".
        return Completable.create { emitter ->
            val networkSsid = "\"$ssid\""

            wifiManager?.let { wifiManager ->
                if (wifiManager.isWifiEnabled && wifiManager.connectionInfo?.supplicantState == SupplicantState.COMPLETED && wifiManager.connectionInfo.ssid == networkSsid) {
                    // Do not be disconnected from the currently connected network
                    // it is already configured and current
                    handleNetworkCallback(forceRequestsThroughWifi)
                    // Already on the target with authentication complete: completes at once
                    // without disconnecting.
                    emitter.onComplete()
                    return@create
                }

                // try to find if the ssid is known
                var wifiConfiguration = wifiManager.configuredNetworks.firstOrNull { it.SSID == networkSsid }

                // generate a new configuration for the target network
                val networkId = wifiConfiguration?.networkId ?: password?.let { wifiManager.addNetwork(getWifiConfigurationForWPANetwork(ssid, it)) }
                ?: -1

                // return with error each time we are not able to get a target wifi network id
                if (networkId == -1) {
                    // Reached when the SSID is not saved and either no password was given or
                    // addNetwork returned -1.
                    emitter.onError(IllegalStateException("An error occurred during the WifiConfiguration creation."))
                    return@create
                }

                // disconnect from the current network
                wifiManager.disconnect()
                // Disabling every saved network stops the device from rejoining another known
                // network after the disconnect.
                disableAllNetworks()
                // Called after disconnecting so the process binding, if requested, is set up
                // before the target network becomes available.
                handleNetworkCallback(forceRequestsThroughWifi)

                // register the receiver to be notified on network change
                wifiConnectivityReceiver.register(ConnectWifiStateListener(this, networkSsid, emitter))

                // The listener is registered before enableNetwork and reconnect so no state
                // broadcast from this attempt is missed; this block itself does not signal the
                // emitter after that point, and the timeout errors the Completable if nothing else
                // does.
                Timber.d("Computed networkId : %d (ssid = %s)", networkId, ssid)

                // connect to the target network
                wifiManager.enableNetwork(networkId, true)
                // enableNetwork with true disables other networks and selects the target;
                // reconnect starts the association.
                wifiManager.reconnect()
            }
        }
                .addTimeout(TIMEOUT_GLOBAL)
                .subscribeOn(Schedulers.io())
    }

    override fun isWifiEnabled(): Boolean {
        return wifiManager?.isWifiEnabled ?: false
    }

    override fun isWifiConnected(): Boolean {
        val internetConnectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On M and later the active network's transports are checked; if there is no active
        // network or no capabilities, false is returned early without logging.
        val isWifiConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            internetConnectivity.getNetworkCapabilities(internetConnectivity.activeNetwork)?.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI) ?: return false
        } else {
            // Older platforms use the deprecated per-type NetworkInfo lookup.
            internetConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected
        }

        Timber.d("Is Wifi Connected ? ${if (isWifiConnected) "YES" else "NO"}")

        return isWifiConnected
    }

    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.IO)
    override fun enableWifi(): Completable {
        return Completable.create { emitter ->
            wifiManager?.let { wifiManager ->
                if (wifiManager.isWifiEnabled) {
                    // Already enabled: no broadcast would follow, so it completes directly.
                    emitter.onComplete()
                } else {
                    // Registered before flipping the flag so the resulting state broadcast reaches
                    // the listener.
                    wifiConnectivityReceiver.register(EnableWifiStateListener(this, emitter))
                    wifiManager.isWifiEnabled = true
                }
            }
        }
                .addTimeout(TIMEOUT_GLOBAL)
                .subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.IO)
    override fun disableWifi() {
        // Runs synchronously on the calling thread; no-op when wifiManager is null.
        wifiManager?.isWifiEnabled = false
        Timber.d("WiFi disabled !")
    }

    override fun getCurrentSsid(): String? {
        val connectionInfo = wifiManager?.connectionInfo
        // Returns the quoted SSID only after authentication has completed, otherwise null.
        return if (connectionInfo?.supplicantState == SupplicantState.COMPLETED) {
            connectionInfo?.ssid
        } else null
    }

    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.IO)
    override fun removeNetwork(ssid: String): Completable {
        // Completes without change when no saved configuration matches the quoted SSID.
        return Completable.fromCallable {
                    Timber.d("removeNetwork (ssid = %s)", ssid)
                    wifiManager?.let { wifiManager ->
                        val networkSsid = "\"$ssid\""

                        val wifiConfiguration = wifiManager.configuredNetworks.firstOrNull { it.SSID == networkSsid }

                        wifiConfiguration?.let {
                            wifiManager.disconnect()
                            // Passing false unregisters any Wi-Fi callback and clears the process
                            // binding before the network disappears.
                            handleNetworkCallback(false)
                            Timber.d("Remove the network (ssid = %s)", networkSsid)
                            val status = wifiManager.removeNetwork(it.networkId)
                            Timber.d("'remove network' success status : $status")
                            // Re-enables the saved networks that connect disabled, with
                            // disableOthers false, so the device may then reconnect to any of
                            // them.
                            enableAllNetworks()
                            wifiManager.reconnect()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.IO)
    override fun waitForInternetConnection(): Completable {
        // Polls with the interval and timeout constants; the checking logic lives in
        // InternetConnectivityReceiver.
        return internetConnectivityReceiver.waitForInternetConnection(CHECK_INTERNET_CONNECTIVITY_INTERVAL, TIMEOUT_GLOBAL)
                .subscribeOn(Schedulers.io())
    }

    internal fun disableAllNetworks() {
        wifiManager?.configuredNetworks?.apply {
            for (config in this) {
                wifiManager.disableNetwork(config.networkId)
            }
        }
    }

    private fun enableAllNetworks() {
        wifiManager?.configuredNetworks?.apply {
            for (config in this) {
                wifiManager.enableNetwork(config.networkId, false)
            }
        }
    }

    override fun handleNetworkCallback(forceRequestsThroughWifi: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Registers only when forcing is requested and nothing is registered yet; repeated
            // calls with true are no-ops.
            if (forceRequestsThroughWifi && networkCallback == null) {
                networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        Timber.d("ConnectivityManager.NetworkCallback - onAvailable")
                        // Binds all of the process's sockets to this Wi-Fi network, even when it
                        // has no internet access.
                        connectivityManager?.bindProcessToNetwork(network)

                    }
                }

                val builder = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

                Timber.d("registerNetworkCallback")
                connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
            } else if (!forceRequestsThroughWifi && networkCallback != null) {
                Timber.d("unregisterNetworkCallback")
                connectivityManager?.unregisterNetworkCallback(networkCallback)
                connectivityManager?.bindProcessToNetwork(null)
                networkCallback = null
            }
        }
    }

    internal fun getWifiConfigurationForWPANetwork(ssid: String, password: String): WifiConfiguration {
        return WifiConfiguration().apply {
            SSID = "\"$ssid\""
            status = WifiConfiguration.Status.ENABLED

            // An empty password yields an open network with no key management.
            if (password.isEmpty()) {
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            } else {
                // The passphrase must be quoted for WifiManager to treat it as ASCII; RSN with
                // TKIP and CCMP allows WPA2-PSK networks using either cipher.
                preSharedKey = "\"$password\""
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                allowedProtocols.set(WifiConfiguration.Protocol.RSN)
            }
        }
    }

    /**
     * On expiry the Completable fails with a TimeoutException; it is applied before subscribeOn in
     * each chain.
     */
    private fun Completable.addTimeout(seconds: Long) = this.timeout(seconds, TimeUnit.SECONDS)
}
