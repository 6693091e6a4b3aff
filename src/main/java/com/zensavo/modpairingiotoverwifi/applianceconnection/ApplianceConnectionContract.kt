/*
 * Splits the appliance connection step between a service and a view model. The service receives
 * its view model through setViewContract before start. It then reports progress back through the
 * ViewModel calls: the appliance connection phase, the IoT phase, an error page by key, or
 * success.
 */
package com.zensavo.modpairingiotoverwifi.applianceconnection

import com.uber.autodispose.ScopeProvider

/**
 * The appliance connection step: the service runs it, the view model shows where it stands.
 */
interface ApplianceConnectionContract {

    /**
     * start runs the step on the home network credentials until the scope provider ends it. stop
     * ends the step early.
     */
    interface Service {
        fun setViewContract(viewModel: ViewModel)
        fun start(scopeProvider: ScopeProvider, ssid: String, password: String)
        fun stop()
    }

    interface ViewModel {
        fun startApplianceConnectionStep()
        fun startIotStep()
        fun displayErrorPage(pageKey: String)
        /**
         * Called once pairing has finished.
         */
        fun pairingSuccess()
    }
}
