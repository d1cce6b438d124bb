/*
 * OkHttp builder extensions for adding headers, with a response check for a body, and a setting
 * that fixes HTTP/1.1 over modern TLS or cleartext.
 */
package app.util

import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

fun Request.Builder.addHeaderIfAbsent(
    request: Request,
    name: String,
    value: String?
): Request.Builder {
    // The header is added only when the value has text and the request doesn't already carry that
    // header.
    return if (value.isNullOrBlank() || request.header(name) != null) {
        this
    } else {
        header(name, value)
    }
}

private fun interceptWithHeader(
    name: String,
    value: String,
    chain: Interceptor.Chain
): Response = chain.proceed(
    chain.request().newBuilder()
        .header(name, value)
        .build()
)

val Response.hasContent: Boolean
    get() = isSuccessful && code !in 204..205

fun OkHttpClient.Builder.addHeaderInterceptor(
    name: String,
    value: String
): OkHttpClient.Builder = addInterceptor { chain ->
    interceptWithHeader(name, value, chain)
}

fun OkHttpClient.Builder.applyDefaultProtocols(): OkHttpClient.Builder = protocols(
    listOf(Protocol.HTTP_1_1)
).connectionSpecs(
    listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
)
