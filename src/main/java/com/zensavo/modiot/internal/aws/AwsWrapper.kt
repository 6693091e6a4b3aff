/*
 * Keeps one Cognito caching credentials provider per SDK scope and signs it in with the identity
 * token from AuthenticationStore. login does the sign-in at most once until clear resets the flag,
 * and a one-permit semaphore makes concurrent callers wait rather than refresh twice.
 * refreshCredentials can also run alone to install a newer token.
 */
package com.zensavo.modiot.internal.aws

import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.auth.CognitoCredentialsProvider
import com.zensavo.modiot.api.config.IotPlatformConfig
import com.zensavo.modiot.api.config.IotSalesForceConfig
import com.zensavo.modiot.api.debug.Debugger
import com.zensavo.modiot.internal.di.IotSdkScope
import com.zensavo.modiot.internal.services.AuthenticationStore
import java.util.concurrent.Semaphore
import javax.inject.Inject
import timber.log.Timber

@IotSdkScope
class AwsWrapper @Inject constructor(private val context: Context,
                                     private val iotPlatform: IotPlatformConfig,
                                     private val iotSalesForce: IotSalesForceConfig,
                                     private val authenticationStore: AuthenticationStore,
                                     private val debugger: Debugger) {

    //region Variables
    var isLoggedIn = false
        private set

    /**
     * Built on first access, so the Context and config are read only then; AwsModule hands this
     * same instance to dependents.
     */
    val cognitoCredentialProvider: CognitoCredentialsProvider by lazy {
        return@lazy CognitoCachingCredentialsProvider(
                context,
                iotPlatform.cognitoPoolId,
                iotPlatform.region)
    }

    private val connectionLock = Semaphore(1)
    //endregion

    fun login() {
        // Fast path without the lock; the flag is checked again once the permit is held, since
        // another caller may have finished logging in meanwhile.
        if (isLoggedIn) {
            return
        }

        try {
            connectionLock.acquire()

            if (isLoggedIn) {
                // Already connected
                return
            }

            Timber.d("Connecting to AWS")
            debugger.onLogin()

            // If this throws, isLoggedIn stays false and the exception leaves login after the
            // permit is released, so a later call tries again.
            refreshCredentials()

            isLoggedIn = true

        } catch (e: InterruptedException) {
            Timber.e(e)

        } finally {
            connectionLock.release()
        }
    }

    fun refreshCredentials() {
        // Cached credentials are dropped first so the refresh below works from the token set here.
        cognitoCredentialProvider.clear()
        cognitoCredentialProvider.logins = mutableMapOf(
                iotSalesForce.baseUrl to authenticationStore.idToken)

        // Refresh credentials if needed
        cognitoCredentialProvider.refresh()
        // Fetch the credentials for the new logins
        cognitoCredentialProvider.credentials
    }

    /**
     * Lets the next login run the full sign-in again.
     */
    fun clear() {
        cognitoCredentialProvider.clear()
        isLoggedIn = false
    }
}
