/*
 * Tags each response with the remote address of the socket it arrived on, in a header that
 * hostAddressFrom reads back.
 */
package app.http

import okhttp3.Interceptor
import okhttp3.Response

class HostAddressInterceptor: Interceptor {

    companion object {

        fun hostAddressFrom(response: Response): String? {
            return response.header("X-Host-Address")
        }

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp gives application interceptors a null connection, so in that position the header
        // is left unset.
        val connection = chain.connection()
        val hostAddress = connection?.socket()?.inetAddress?.hostAddress
        val response = chain.proceed(chain.request())
        return if (hostAddress != null) {
            response.newBuilder()
                .header("X-Host-Address", hostAddress)
                .build()
        } else {
            response
        }
    }
}
