/*
 * A call for a fixed request whose interceptor chain is built from only the retry-and-follow-up,
 * connect and call-server stages. Instances come from newCacheCall, which calls initTransmitter
 * after construction. Clone goes through the same factory, so copies are initialised the same way.
 */
package app.http.cache

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.ConnectInterceptor
import okhttp3.internal.http.CallServerInterceptor
import okhttp3.internal.http.RetryAndFollowUpInterceptor

class CachingCall private constructor(
    client: OkHttpClient,
    private val networkRequest: Request
) : AbstractCall(client) {
    override fun interceptors(): List<Interceptor> {
        return ArrayList<Interceptor>().apply {
            add(RetryAndFollowUpInterceptor(client))
            add(ConnectInterceptor)
            // false is CallServerInterceptor's forWebSocket flag.
            add(CallServerInterceptor(false))
        }
    }

    override fun clone(): CachingCall {
        return newCacheCall(client, networkRequest)
    }

    override fun request(): Request {
        return networkRequest
    }

    companion object {
        fun newCacheCall(
            client: OkHttpClient,
            networkRequest: Request
        ): CachingCall {
            return CachingCall(client, networkRequest).apply {
                initTransmitter()
            }
        }
    }
}
