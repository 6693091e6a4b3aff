/*
 * Helpers shared by the pairing tests. forCompanion fills a configuration builder with fixed
 * environment, Salesforce and appliance values. startFlow passes the built configuration to the
 * pairing switcher from a throwaway activity and returns the intent the switcher started. Tests
 * chain forCompanion after their own builder calls, then call build and hand the result to
 * startFlow.
 */
package com.zensavo.modpairingiot

import android.app.Activity
import android.content.Intent
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modiot.api.config.AuthenticationTokens
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modpairingiot.configuration.PairingConfigurationShared
import com.zensavo.modpairingiot.configuration.bean.PairingApplianceConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingEnvironmentConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingSalesforceConfiguration
import com.zensavo.modpairingiotcore.help.HelpInterface
import com.zensavo.modpairingiotcore.help.HelpTypeContent
import com.zensavo.modpairingiotcore.salesforce.service.UserServiceInterface
import io.reactivex.Single
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A pairing flow's shared values as the app gives them for a Companion XL on the French market: the
 * account's [tokens] handed to the IoT manager when the flow asks for fresh ones (none: it never gets any).
 */
fun <B : PairingConfigurationShared.Builder> B.forCompanion(tokens: AuthenticationTokens? = null): B = apply {
    // Fixed values; "GS_FR" and "fr" match the locale that PairingSwitcherTest configures.
    environment(PairingEnvironmentConfiguration("LOCAL_API_KEY", "GS_FR", "fr", "Brand", "Cookeat"))
    // Without tokens, the account id falls back to "account".
    salesforce(PairingSalesforceConfiguration(tokens?.accountId ?: "account", object : UserServiceInterface {
        // Single.never means a flow given no tokens waits forever when it asks for fresh ones,
        // instead of failing.
        override fun getFreshTokens(): Single<UserServiceInterface.UserServiceTokens> = if (tokens == null) Single.never() else Single.fromCallable {
            // Before the tokens are returned, the callable pushes them into the IoT manager taken
            // from Koin, so Koin must be started when the flow asks. The callable runs again on
            // each subscription.
            GlobalContext.get().koin.get<IotRxManager>().updateAuthentication(tokens.accessToken, tokens.openIdToken, tokens.accountId)
            UserServiceInterface.UserServiceTokens(tokens.accessToken, tokens.openIdToken)
        }
    }))
    // The appliance's name, code and type as passed to the flow.
    appliance(PairingApplianceConfiguration("Companion XL", "APPLIANCE_1060", "COMPANION_XL"))
}

/** The flow opened by the pairing switcher from a screen of the app (its events and help go nowhere): its first screen's intent. */
fun startFlow(configuration: PairingConfigurationShared): Intent {
    // Set up to the resumed state so it can start activities; its shadow records the intent.
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    PairingSwitcher().startFlow(caller, configuration, object : GSEventCollector() {
        override fun collectEvent(event: GSEvent) = Unit
        override fun collectPageLoad(page: GSPageLoadEvent) = Unit
    }, object : HelpInterface {
        override fun showHelpContent(activity: Activity, typeContent: HelpTypeContent) = Unit
    })
    // Only the intent is returned; the caller builds the target activity from it.
    return shadowOf(caller).nextStartedActivity
}
