/*
 * Retries requests tagged with EndpointTag against the candidate bases from EndpointCache,
 * swapping the tag's base prefix for each candidate in turn. Untagged requests, and tags whose
 * base is longer than the url, pass through unchanged. The first candidate that answers is
 * recorded; when all fail, the endpoint is pinned and the last IOException is rethrown.
 */
package app.endpoints2

import app.build.AppEnvironment
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class EndpointFailoverInterceptor(private val env: AppEnvironment, private val delegate: EndpointCache) : Interceptor {

    class EndpointTag(val baseUrl: String, val endpointName: String)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val endpoint = request.tag(EndpointTag::class.java)
        if (endpoint === null) {
            return chain.proceed(request)
        }

        val urlString = request.url.toString()
        val endpointName = endpoint.endpointName
        val baseUrl = endpoint.baseUrl.takeIf { it.length <= urlString.length }
        if (baseUrl === null) {
            return chain.proceed(request)
        }

        val endpointKind = delegate.getEndpointKind(endpointName)
        if (endpointKind !== null) {
            // Holding the per-endpoint constant serializes failover for one endpoint across
            // threads without blocking the other endpoints.
            synchronized(endpointKind) {
                val backupUrls = delegate.getBackupUrls(endpointName)
                if (backupUrls !== null) {
                    var error: IOException? = null
                    // Example: a base of length 10 on a url of length 25 leaves the last 15
                    // characters, which are appended to each candidate base.
                    val pathNoBase = urlString.substring(baseUrl.length)
                    backupUrls.forEach { backupBaseUrl ->
                        val backupRequest = request.newBuilder().url(backupBaseUrl + pathNoBase).build()
                        try {
                            // The first candidate uses the chain's own timeouts; after any
                            // failure, later candidates get a 1 second connect timeout.
                            val call = error?.let { chain.withConnectTimeout(1, TimeUnit.SECONDS) } ?: chain
                            val response = call.proceed(backupRequest)
                            delegate.setEndpointUrl(endpointName, backupBaseUrl)
                            return response
                        } catch (err: IOException) {
                            error = err
                            // When offline, the remaining candidates are not tried and the error
                            // propagates without restoreOverride.
                            if (!env.isOnline) throw err
                        }
                    }
                    delegate.restoreOverride(endpointName)
                    throw error ?: IOException("Unknown vital endpoint name: $endpointName")
                }
            }
        }

        return chain.proceed(request)
    }
}
