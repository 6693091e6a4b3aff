/*
 * Performs the unpairing call synchronously and maps its outcome into Result: Success with Unit,
 * or Fail with an UnpairingErrorResponse holding a message and the HTTP status code. The request
 * path takes the platform version from IotEnvironment plus the thing type and asset id, and the
 * body carries the id token last stored in AuthenticationStore.
 */
package com.zensavo.modiot.internal.services

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.zensavo.modiot.api.config.IotEnvironment
import com.zensavo.modiot.internal.aws.UnpairingRepository
import com.zensavo.modiot.internal.di.IotSdkScope
import com.zensavo.modiot.internal.entity.UnpairingErrorResponse
import com.zensavo.modiot.internal.entity.UnpairingRequest
import com.zensavo.modiot.util.Result
import java.io.IOException
import java.io.InputStreamReader
import javax.inject.Inject

@IotSdkScope
internal class UnpairingService @Inject constructor(private val authenticationStore: AuthenticationStore,
                                                    private val environment: IotEnvironment,
                                                    private val unpairingRepository: UnpairingRepository,
                                                    private val gson: Gson) {

    /**
     * Unpairs the appliance of this thing type and asset id from the user's account
     */
    @Throws(IOException::class)
    fun unpairAppliance(thingType: String, assetId: String): Result<UnpairingErrorResponse, Unit> {
        // execute() runs the call on the calling thread and blocks it; a transport failure
        // surfaces as the declared IOException, not as Fail.
        val response = unpairingRepository.unpair(environment.iotPlatform.version, thingType, assetId,
                UnpairingRequest(authenticationStore.idToken))
                .execute()
        if (response.isSuccessful) {
            return Result.Success(Unit)
        }
        // The message comes from the error body's JSON "message" field when that field is a
        // primitive. An empty body, text that is not a JSON object, or a missing field falls back
        // to the HTTP reason phrase; a 404 whose body is {"message":"not paired"} gives Fail("not
        // paired", 404).
        val message = response.errorBody()?.let {
            try {
                gson.fromJson(InputStreamReader(it.byteStream(), Charsets.UTF_8), JsonObject::class.java)
            } catch (e: JsonParseException) {
                null
            } catch (e: ClassCastException) {
                null
            }
        }?.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        return Result.Fail(UnpairingErrorResponse(message ?: response.message(), response.code()))
    }
}
