/*
 * Downloads the vital endpoints document from a list of candidate urls, trying them in order until
 * one yields usable UrlLists. A candidate may encode an IP address. For those, resolvedAddress is
 * set before the fetch so the custom Dns answers with that address instead of querying DNS, and
 * fetchDto clears it afterwards. Fetches use a lazily built client with 1 second connect and read
 * timeouts on the shared connection pool.
 */
package app.endpoints2

import android.util.Log
import androidx.annotation.WorkerThread
import app.build.AppEnvironment
import app.http.cache.CachePolicy
import com.zennolix.android.dto.VitalEndpointsDto
import com.zennolix.android.model.api.endpoints.VitalEndpointsIpAddress
import com.zennolix.platform.HttpResponseError
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import app.http.CacheAlias
import app.http.CachedFetcher
import app.http.CachedFetcherFactory
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.NumericHelper
import app.util.addHeaderInterceptor
import app.util.applyDefaultProtocols

class VitalEndpointsLoader(
    private val env: AppEnvironment,
    private val moshi: Moshi,
    private val connectionPool: ConnectionPool,
    httpCachingClientFactory: CachedFetcherFactory
) {

    // Thread safe
    private val httpClientLazy = lazy { buildHttpClient(env, httpCachingClientFactory) }
    // Always WorkerThread
    @Volatile
    private var resolvedAddress: VitalEndpointsIpAddress? = null
    /**
     * While resolvedAddress is set, any hostname resolves to that single pinned address; otherwise
     * the system resolver is used.
     */
    private val dnsResolver = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            val address = resolvedAddress
            return if (address === null) Dns.SYSTEM.lookup(hostname) else {
                listOf(InetAddress.getByAddress(address.url.toHttpUrl().host, address.toAddressBytes()))
            }
        }
    }
    private val httpClient: CachedFetcher
        get() = httpClientLazy.value

    private fun buildHttpClient(env: AppEnvironment, httpCachingClientFactory: CachedFetcherFactory): CachedFetcher {
        val builder = OkHttpClient.Builder()
            .connectionPool(connectionPool)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.SECONDS)
            .applyDefaultProtocols()
            .addHeaderInterceptor("X-App-Id", "APP_ID_PLACEHOLDER")
            .dns(dnsResolver)
        // The client is wrapped in a fetcher backed by files under env.endpointsDir, which
        // fetchDto reads through CacheAlias.VitalEndpointsCacheAlias.
        return httpCachingClientFactory.createFileCachedFetcher(builder.build(), env.endpointsDir, 1024 * 1024L)
    }

    private fun fetchDto(url: String) = try {
        val source = httpClient.openBodySource(url, CachePolicy.DEFAULT, CacheAlias.VitalEndpointsCacheAlias)
        // A null parse result becomes JsonDataException so that it takes the generic error path
        // below.
        moshi.adapter(VitalEndpointsDto::class.java).fromJson(source) ?: throw JsonDataException()
    } catch (e: HttpResponseError) {
        if (CrashLogger.isReportingEnabled()) {
            val message = "unexpected response code ${e.statusCode} when trying to load endpoints"
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // An HTTP error status yields null, so loadFromUrls can move on to the next url.
        null
    } catch (err: Throwable) {
        if (CrashLogger.isReportingEnabled()) {
            val message = "load endpoints error=${err.describeThrowable()}"
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // Failures other than HTTP errors evict the pool's idle connections, so the next candidate
        // does not reuse one from the failed attempt.
        connectionPool.evictAll()
        null
    } finally {
        // Runs on every outcome, so a pinned address applies to exactly one fetch.
        resolvedAddress = null
    }

    @WorkerThread
    fun loadFromUrls(urls: List<String>): UrlLists? {
        for (url in urls) {
            var urlString = url

            if (VitalEndpointsIpAddress.isValidUrl(urlString)) {
                val address = CrashLogger.catching {
                    VitalEndpointsIpAddress.fromUrl(moshi, urlString)
                } ?: continue
                urlString = address.url
                resolvedAddress = address
            }

            val response = fetchDto(urlString)
            if (response === null) {
                // When offline, the loop stops at the first failure and null is returned.
                if (!env.isOnline) {
                    break
                }
                continue
            }

            // Endpoints with an ipv4 are re-encoded with toUrl, and entries whose conversion
            // yields null are dropped.
            val endpointUrls = response.endpoints.mapNotNull { endpoint ->
                val addr = endpoint.ipv4
                if (addr === null) {
                    endpoint.url
                } else {
                    CrashLogger.catching {
                        VitalEndpointsIpAddress(endpoint.url, addr).toUrl(moshi)
                    }
                }
            }

            // A response with no endpoint, calibrator or usr urls ends the whole loop with null
            // rather than trying the next url; an empty ads list is accepted.
            return if (endpointUrls.isEmpty() || response.calibrator.isEmpty() || response.usr.isEmpty()) {
                break
            } else {
                UrlLists(response.ads, response.usr, response.calibrator, endpointUrls)
            }
        }

        return null
    }
}
