package com.zensavo.modiot.internal.aws

import com.zensavo.modiot.internal.entity.UnpairingRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Path

interface UnpairingRepository {

    /**
     * Generic http request to unpair one of our appliance
     *
     * @param request  the unpairing body
     */
    @Headers("Authorization: ")
    @HTTP(method = "DELETE", path = "/iotProducts/{version}/unpairing/{thingType}/{assetId}", hasBody = true)
    fun unpair(@Path("version") version: String,
               @Path("thingType") thingType: String,
               @Path("assetId") assetId: String,
               @Body request: UnpairingRequest): Call<Unit>
}
