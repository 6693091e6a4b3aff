/*
 * Wraps a Retrofit HttpException and, once at construction, extracts the request URL and a parsed
 * DcpError from its response. Both stay null when the exception carries no raw response, and
 * dcpError also stays null without an error body or when parsing fails.
 */
package com.zensavo.moduser.api.error

import com.google.gson.Gson
import com.zensavo.moduser.api.error.dcp.DcpError
import okhttp3.ResponseBody
import retrofit2.HttpException
import timber.log.Timber

class GSNetworkError(val error: HttpException) {

    val message: String = error.message()

    var url: String? = null
    var dcpError: DcpError? = null
        private set

    init {
        error.response()?.raw()?.let {
            url = it.request.url.toString()
            error.response()?.errorBody()?.let {
                dcpError = buildErrorFromResponseBody(it)
            }
        }
    }

    companion object {

        private val TAG = GSNetworkError::class.java.simpleName

        private fun buildErrorFromResponseBody(responseBody: ResponseBody): DcpError? {
            val gson = Gson()
            var error: DcpError? = null
            try {
                // string() consumes the body; on any parse failure this logs a warning and returns
                // null.
                error = gson.fromJson(responseBody.string(), DcpError::class.java)
            } catch (e: Exception) {
                Timber.tag(TAG).w("Get unexpected error response when trying to parse NetworkError : \n"
                        + "responseBody= " + responseBody + " \n"
                        + "& exception= " + e)
            }

            return error
        }
    }
}
