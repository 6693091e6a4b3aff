/*
 * Supports pairing appliances to an account. It builds the web URLs for the pairing flow, asks a
 * backend through PoliciesRepository to attach policies for a thing type, and listens on an MQTT
 * topic for the pairing outcome. The URLs and the policy request take their host, platform version
 * and tokens from the config, the environment and AuthenticationStore. Outcomes are delivered as
 * Result values. A failed policy call becomes a PoliciesErrorResponse instead of an exception,
 * except for the declared IOException.
 */
package com.zensavo.modiot.internal.services

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.config.IotEnvironment
import com.zensavo.modiot.api.entity.IotPairingUrls
import com.zensavo.modiot.internal.aws.PoliciesRepository
import com.zensavo.modiot.internal.di.IotSdkScope
import com.zensavo.modiot.internal.entity.PairingFailedResponse
import com.zensavo.modiot.internal.entity.PairingSuccessResponse
import com.zensavo.modiot.internal.entity.PoliciesErrorResponse
import com.zensavo.modiot.internal.entity.PoliciesRequest
import com.zensavo.modiot.internal.entity.PoliciesResponse
import com.zensavo.modiot.internal.mqtt.MqttWrapper
import com.zensavo.modiot.util.Result
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import javax.inject.Inject
import kotlin.text.Charsets
import timber.log.Timber

@IotSdkScope
internal class PairingService @Inject constructor(private val config: IotConfig,
                                                  private val mqttWrapper: MqttWrapper,
                                                  private val authenticationStore: AuthenticationStore,
                                                  private val environment: IotEnvironment,
                                                  private val policiesRepository: PoliciesRepository,
                                                  private val gson: Gson) {
    private val pairingUrlFormat = "https://%s/secur/frontdoor.jsp?sid=%s&retURL=https://%s/setup/connect"
    private val approvedPairingUrlFormat = "https://%s/authentication/deviceFlow/initializationResultPage.apexp?user_approved=1"
    private val canceledPairingUrlFormat = "https://%s/home/home.jsp"

    /**
     * Returns the ModIots pairing URLs
     */
    fun getPairingUrls(): IotPairingUrls {
        // The access token is inserted as the sid query value as it is, without URL encoding.
        val redirectUrl = String.format(pairingUrlFormat,
                config.environment.iotSalesForce.baseUrl,
                authenticationStore.getAccessToken(),
                config.environment.iotSalesForce.baseUrl)

        val approvedRedirectUrl = String.format(approvedPairingUrlFormat,
                config.environment.iotSalesForce.baseUrl)

        val canceledRedirectUrl = String.format(canceledPairingUrlFormat,
                config.environment.iotSalesForce.baseUrl)

        return IotPairingUrls(redirectUrl, approvedRedirectUrl, canceledRedirectUrl)
    }

    /**
     * Attaches the specified policy
     * @param thingType the type of the device
     */
    @Throws(IOException::class)
    fun attachPolicies(thingType: String): Result<PoliciesErrorResponse, PoliciesResponse> {
        // The request carries the id token and the thing type and runs synchronously on the
        // calling thread, so a network failure surfaces as the declared IOException.
        val policiesRequestResponse = policiesRepository.attachPolicies(environment.iotPlatform.version,
                PoliciesRequest(authenticationStore.getIdToken(), thingType))
                .execute()

        if (policiesRequestResponse.isSuccessful) {
            // A successful response with no body still becomes a Fail, with code -1, so a Success
            // never wraps null.
            policiesRequestResponse.body()?.let {
                return Result.Success(it)
            } ?: run {
                return Result.Fail(PoliciesErrorResponse("Failed to get body for the successful response!", -1))
            }
        }

        val responseError = policiesRequestResponse.errorBody()
        // The error body is parsed as a PoliciesErrorResponse; this runs for any non-successful
        // response. A body that is not such JSON gives the HTTP message and code instead.
        val fail = try {
            gson.fromJson(InputStreamReader(responseError?.byteStream(), Charsets.UTF_8), PoliciesErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: PoliciesErrorResponse(policiesRequestResponse.message(), policiesRequestResponse.code())
        return Result.Fail(fail)
    }

    /**
     * Subscribes to the {ACCOUNT ID}/{THING TYPE} topic and waits for the device to send a pairing message
     */
    fun waitForPairedAppliance(type: String, onResult: (Result<PairingFailedResponse, PairingSuccessResponse>) -> Unit,
                               qos: AWSIotMqttQos) {
        // The topic is the account id and the thing type joined by a slash, so account 123 and
        // type oven give 123/oven. Each message on it is handled on its own, so onResult can be
        // called more than once.
        mqttWrapper.subscribe("${authenticationStore.accountId}/$type", qos,
                object : (String, ByteArray) -> Unit {
                    override fun invoke(topic: String, data: ByteArray) {
                        Timber.d("Paired product: %s", String(data))
                        // The payload is read as UTF-8 JSON into the success shape first. Fields
                        // missing from the JSON stay null, which is what the serial check relies
                        // on.
                        val successResponse = gson.fromJson(
                                InputStreamReader(ByteArrayInputStream(data), Charset.forName("UTF-8")),
                                PairingSuccessResponse::class.java
                        )

                        // A message without a serial is a failed pairing
                        if (successResponse.serial != null) {
                            onResult(Result.Success(successResponse))
                        } else {
                            // The same bytes are parsed a second time, this time into the failure
                            // shape.
                            val notSpecified = gson.fromJson(
                                    InputStreamReader(ByteArrayInputStream(data), Charset.forName("UTF-8")),
                                    PairingFailedResponse::class.java
                            )
                            onResult(Result.Fail(notSpecified))
                        }
                    }
                }
        )
    }
}
