/*
 * Describes one web app as an AssetSource whose content is the layout fetched from layoutUrl,
 * cached under an alias built from the app's name. openStream first reads the cached body and only
 * falls back to the loader on a miss. HttpWebAppLoader sends every request through the shared
 * CachedFetcher and turns responses into results with the companion mappers. getMapper yields an
 * open body stream with metadata, while fetchMapper checks the status, consumes the body and
 * returns only metadata.
 */
package com.zennolix.android.model.calibrator

import io.reactivex.Single
import app.http.CacheAlias
import app.http.CachedFetcher
import app.http.cache.CachePolicy
import app.http.cache.ResponseOrigin
import app.util.hasContent
import app.webview.AssetSource
import app.webview.BridgeResponse
import app.webview.ResponseInfo
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.dto.PrefetchList
import com.zennolix.platform.HttpResponseError
import com.zennolix.platform.WebAppConsoleMessageLevel
import io.reactivex.functions.Function
import java.io.InputStream
import java.util.Date
import java.util.TreeMap
import okhttp3.Headers
import okhttp3.Response
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

open class WebAppConfig(
    final override val name: String,
    val baseUrl: String,
    val pageUrl: String,
    val manifest: String,
    val settings: WebAppRouteConfig,
    val prefetch: PrefetchList,
    private val layoutUrl: String,
    val layoutAssets: List<CalibratorResponse.WebApp.Asset>,
    val consoleMessageLevelForErrorReporter: WebAppConsoleMessageLevel,
    private val httpClient: CachedFetcher
) : AssetSource {

    /**
     * One alias is shared by openStream and the default loader, so cache reads and fetches use the
     * same entries.
     */
    private val cacheAlias = CacheAlias.LayoutCacheAlias(name)
    /**
     * Open so a subclass can supply another loader; openStream's cache-miss path uses whichever
     * loader is set.
     */
    open val loader: WebAppLoader = HttpWebAppLoader(layoutUrl, cacheAlias, httpClient)

    /**
     * True only when at least one layout asset is listed.
     */
    final override val isAvailable: Boolean get() = layoutAssets.isNotEmpty()

    final override val mimeType: String get() = pageUrl
    final override val encoding: String get() = manifest
    /**
     * On a cache miss this blocks the calling thread until the loader finishes with
     * CachePolicy.DEFAULT, and blockingGet rethrows any error from the Single.
     */
    override fun openStream(): InputStream = when (val stream = httpClient.openCachedBodySource(layoutUrl, cacheAlias)) {
        null -> loader.loadStream(CachePolicy.DEFAULT).blockingGet().stream
        else -> stream.inputStream()
    }

    interface WebAppLoader {
        fun loadStream(cachePolicy: CachePolicy): Single<BridgeResponse>
        fun loadMeta(cachePolicy: CachePolicy): Single<ResponseInfo>
    }

    /**
     * Metadata snapshot of a response, taken from its headers and origin.
     */
    private class ResponseMetaImpl(
        responseHeaders: Headers,
        receivedResponseAtMillis: Long,
        private val origin: ResponseOrigin
    ) : ResponseInfo {

        constructor(response: Response) : this(response.headers, response.receivedResponseAtMillis,
            ResponseOrigin.from(response))

        @Suppress("SpellCheckingInspection")
        private val lastModified = lazy {
            // Computed on first access, from the receive time when the header is absent.
            responseHeaders["Last-Modified"] ?: Date(receivedResponseAtMillis).toHttpDateString()
        }

        /**
         * Case-insensitive keys let "content-type" find "Content-Type"; a repeated header name
         * keeps only its last value, since put overwrites.
         */
        override val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
            for (i in 0 until responseHeaders.size) put(responseHeaders.name(i), responseHeaders.value(i))
        }

        override val cachePolicy get() = origin
    }

    class HttpWebAppLoader(
        private val requestUrl: String,
        private val cacheAlias: CacheAlias,
        private val httpClient: CachedFetcher
    ) : WebAppLoader {
        /**
         * Each call starts a new fetch, and the returned stream stays open for the subscriber to
         * close.
         */
        override fun loadStream(cachePolicy: CachePolicy) =
            httpClient.fetchResponse(requestUrl, cachePolicy, cacheAlias).map(getMapper)

        override fun loadMeta(cachePolicy: CachePolicy) =
            httpClient.fetchResponse(requestUrl, cachePolicy, cacheAlias).map(fetchMapper)
    }

    companion object Mappers {
        /**
         * Companion functions are wrapped as RxJava Function instances so they can be passed
         * straight to Single.map.
         */
        val fetchMapper = Function(WebAppConfig::toMeta)
        val originMapper = Function(WebAppConfig::readOrigin)
        val getMapper = Function(WebAppConfig::toStream)

        private fun toMeta(response: Response): ResponseInfo {
            // Called for its side effects only: it throws on a failed status and leaves the body
            // consumed or closed before the metadata is built.
            originMapper.apply(response)
            return ResponseMetaImpl(response)
        }

        private fun readOrigin(response: Response): ResponseOrigin {
            if (!response.isSuccessful) throw HttpResponseError(response)
            return ResponseOrigin.from(response).apply {
                when (this) {
                    ResponseOrigin.Cache -> response.body?.close()
                    // Read the network body to the end and discard it
                    ResponseOrigin.Network -> response.body?.source()?.use {
                        val buffer = Buffer()
                        // Reads in 8192-byte chunks and clears the buffer each time, so memory
                        // stays bounded; read returns -1 at the end, and use closes the source.
                        while (it.read(buffer, 8192) != -1L) buffer.clear()
                    }
                    else -> {}
                }
            }
        }

        private fun toStream(response: Response): BridgeResponse {
            val body = response.body
            // A missing body or a failed hasContent check throws HttpResponseError; otherwise the
            // body is left open for the caller.
            return if (body != null && response.hasContent) {
                BridgeResponse(ResponseMetaImpl(response), body.source().inputStream())
            } else throw HttpResponseError(response)
        }
    }
}

/**
 * Formats the date as an HTTP date in GMT, for example "Sun, 06 Nov 1994 08:49:37 GMT".
 */
internal fun Date.toHttpDateString(): String =
    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(this)
