/*
 * Exception for a failed HTTP call, built from an endpoint and status code, optionally adding the
 * Retrofit error body or, if there is none, the response message. The message reads like "users
 * code=500 body=...", and isAvailable is true only for code 401.
 */
package com.zennolix.android.model

import java.io.IOException
import retrofit2.Response

class ApiException private constructor(
    val code: Int,
    details: String?,
    endpoint: String
) : RuntimeException(), Availability {

    constructor(endpoint: String, code: Int) : this(code, null, endpoint)

    @Throws(IOException::class)
    constructor(endpoint: String, response: Response<*>) : this(endpoint, response.code(), response)

    @Throws(IOException::class)
    constructor(endpoint: String, code: Int, response: Response<*>): this(code, responseDetails(response), endpoint)

    override val message = if (details == null) "$endpoint code=$code" else "$endpoint code=$code $details"

    override val isAvailable get() = code == 401

    companion object {
        private fun responseDetails(response: Response<*>): String {
            val body = response.errorBody()
            // body.string() reads the error body and can throw IOException, which the constructors
            // declare with @Throws.
            return if (body != null) "body=${body.string()}" else "message=${response.message()}"
        }
    }

}
