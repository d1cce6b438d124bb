/*
 * Wraps another Picasso Downloader. Each load strips the cache options parameter from the URL and
 * turns its JSON into a cache affinity trait and a Cache-Control header. It then tags the cleaned
 * request and passes it on.
 */
package app.picasso

import app.http.cache.CacheStrategyFactory
import app.http.cache.addTrait
import app.metrics.RequestTagger
import app.util.CrashLogger
import com.squareup.picasso.Downloader
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

class PicassoDownloader(
    private val downloader: Downloader,
    private val endpointCallTagHelper: RequestTagger
) : Downloader {

    @Throws(IOException::class)
    override fun load(request: Request): Response {
        val (cacheOptionsFreeUrl, cacheOptions) = PicassoCacheOptions.splitCacheOptions(request.url)
        // Identity check: splitCacheOptions returns the same url object when no parameter was
        // found, so an unchanged request is passed through untouched.
        val cacheOptionsFreeRequest = if (cacheOptionsFreeUrl !== request.url || cacheOptions != null) {
            applyCacheOptions(request, cacheOptionsFreeUrl, cacheOptions)
        } else {
            request
        }
        // Tagging comes after stripping, so the tagger and downstream see the URL without the
        // options parameter.
        val taggedRequest = endpointCallTagHelper.tagImageRequest(cacheOptionsFreeRequest)
        return downloader.load(taggedRequest)
    }

    override fun shutdown() {
        downloader.shutdown()
    }

    private fun applyCacheOptions(request: Request, url: HttpUrl, json: String?): Request {
        // unparsable cache options are logged and ignored
        val cacheOptions = json?.let { optionsJson -> CrashLogger.catching { PicassoCacheOptions.fromJson(optionsJson) } }
        val builder = request.newBuilder().url(url)
        // The strategy factory ignores its arguments and always yields this affinity.
        cacheOptions?.cacheAffinity?.let { builder.addTrait(CacheStrategyFactory { _, _ -> it }) }
        cacheOptions?.cacheControlHeader?.let { applyCacheControl(builder, it) }
        return builder.build()
    }

    private fun applyCacheControl(builder: Request.Builder, cacheControlHeader: String): Request.Builder {
        // An empty header string removes Cache-Control; any other value replaces existing ones.
        if (cacheControlHeader.isEmpty()) {
            builder.removeHeader("Cache-Control")
        } else {
            builder.header("Cache-Control", cacheControlHeader)
        }
        return builder
    }
}
