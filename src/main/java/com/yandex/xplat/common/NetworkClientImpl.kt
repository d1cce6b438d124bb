package com.yandex.xplat.common

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URL

/**
 * The OkHttp transport of the cross-platform layer: each request's path is resolved against
 * baseUrl, its parameters go into the query or the body as its encoding says (createBody), and
 * the call runs asynchronously. performRaw keeps the response as it came; perform rejects an
 * unsuccessful or empty response and parses the body as JSON.
 */
class NetworkClientImpl(
    private val baseUrl: URL,
    private val config: NetworkConfig,
    private val jsonSerializer: JsonSerializer
) : NetworkClient {

    private val client: OkHttpClient by lazy {
        var builder = OkHttpClient.Builder()
        config.sslContextCreator?.let { builder = it.configure(builder) }
        config.interceptors.forEach { builder.addInterceptor(it) }
        config.dns?.let { builder.dns(it) }
        config.stethoProxy?.patch(builder)
        builder.build()
    }

    override fun perform(request: HttpRequest): Promise<JsonNode> =
        performRaw(request).flatMap { response ->
            val body = response.body()?.asString()
            when {
                !response.isSuccessful() -> AsyncResults.rejected<JsonNode>(NetworkError.NetworkErrorBadCode(response.statusCode()))
                body == null -> AsyncResults.rejected(NetworkError.NetworkErrorNoData)
                else -> {
                    val parsed = jsonSerializer.parse(body)
                    if (parsed.isError()) AsyncResults.rejected(parsed.getError()) else AsyncResults.resolved(parsed.getValue())
                }
            }
        }

    override fun performRaw(request: HttpRequest): Promise<NetworkResponse> =
        AsyncResults.promise { resolve, reject ->
            val httpRequest = buildRequest(request)
            if (config.isConsoleLoggingEnabled) {
                LoggerRegistry.logInfo("${httpRequest.method} ${httpRequest.url}")
            }
            client.newCall(httpRequest).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    reject(NetworkError.NetworkErrorTransportFailure(e.message ?: e.toString(), e))
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.code
                    val text = try {
                        response.use { it.body?.string() }
                    } catch (e: IOException) {
                        reject(NetworkError.NetworkErrorTransportFailure(e.message ?: e.toString(), e))
                        return
                    }
                    if (config.isConsoleLoggingEnabled) {
                        LoggerRegistry.logInfo("$code ${httpRequest.url}")
                    }
                    resolve(object : NetworkResponse {
                        override fun statusCode(): Int = code
                        override fun body(): ResponseBody? = text?.let { body -> object : ResponseBody {
                            override fun asString(): String = body
                        } }
                        override fun isSuccessful(): Boolean = code in 200..299
                    })
                }
            })
        }

    private fun buildRequest(request: HttpRequest): Request {
        val params = createBody(jsonSerializer, request.encoding(), request.method(), request.body)
        val url = URL(baseUrl, request.path).toString().toHttpUrl().newBuilder()
        for ((key, value) in toStringMap(request.queryParams) + stringify(params.queryParameters)) {
            url.addQueryParameter(key, value)
        }
        val builder = Request.Builder().url(url.build()).method(request.method().method(), params.body)
        for ((key, value) in toStringMap(request.headers)) {
            builder.header(key, value)
        }
        return builder.build()
    }

    @Suppress("UNCHECKED_CAST")
    private fun toStringMap(json: JsonObject): Map<String, String> =
        stringify(JsonValueConverter.toJava(json) as Map<String, Any?>)

    private fun stringify(values: Map<String, Any?>): Map<String, String> =
        values.mapNotNull { (key, value) -> stringifyValue(value)?.let { key to it } }.toMap()
}
