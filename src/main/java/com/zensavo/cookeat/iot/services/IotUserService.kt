/*
 * Refreshes the user's tokens through IotHelper, rejects incomplete results, and passes valid ones
 * to the IoT manager as a side effect of mapping them into the tokens returned to the pairing
 * service.
 */
package com.zensavo.cookeat.iot.services

import com.zensavo.cookeat.utils.IotHelper
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modpairingiotcore.salesforce.service.UserServiceInterface
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class IotUserService : UserServiceInterface, KoinComponent {

    private val iotManager: IotRxManager by inject()
    private val iotHelper: IotHelper by inject()

    override fun getFreshTokens(): Single<UserServiceInterface.UserServiceTokens> {
        return iotHelper.getRefreshedUserTokens()
            .map { (accessToken, refreshToken, env) ->
                if (accessToken.isEmpty() || refreshToken.isEmpty() || env.isEmpty()) {
                    val message = "Trying to update IoT manager with invalid data from user manager"
                    Timber.e(message)
                    // Throwing inside map makes the Single fail, so updateAuthentication is
                    // skipped whenever a token or the environment is empty.
                    throw IllegalStateException(message)
                }
                iotManager.updateAuthentication(accessToken, refreshToken, env)
                UserServiceInterface.UserServiceTokens(accessToken, refreshToken)
            }
    }
}
