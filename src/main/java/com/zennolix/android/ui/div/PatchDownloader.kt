package com.zennolix.android.ui.div

import android.util.Log
import app.http.cache.CachePolicy
import com.zennolix.platform.HttpResponseError
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.downloader.DivDownloader
import com.yandex.div.core.downloader.DivPatchDownloadCallback
import app.http.CachedFetcher
import com.yandex.div2.DivPatch
import okhttp3.Response
import app.mosaic.CardParser
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.hasContent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Downloads div patches through [CachedFetcher] with cache policy [CachePolicy.DEFAULT].
 */
class PatchDownloader(
    private val httpCachingClient: CachedFetcher,
    private val scheduler: io.reactivex.Scheduler
) : DivDownloader {
    /**
     * Downloads a patch
     *
     * @param dorraRix view in which the patch is to be applied
     * @param downloadUrl URL of the file from which the patch will be downloaded
     * @param callback callback after loading a patch
     * @return reference that cancels the download
     */
    override fun downloadPatch(dorraRix: Div2View, downloadUrl: String, callback: DivPatchDownloadCallback): com.yandex.div.core.images.LoadReference {
        val request = httpCachingClient.fetchResponse(downloadUrl, CachePolicy.DEFAULT, null)
            .map(::parseResponse)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { patch -> callback.onSuccess(patch) },
                { error ->
                    if (CrashLogger.isLoggingEnabled()) {
                        val message = "download patch error: " + error.describeThrowable()
                        // Log line: caller site from a fresh Throwable, then thread name, then the
                        // message.
                        Log.e(
                            "Lessy",
                            CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                        )
                    }
                    // Every failure, including an empty body or a parse error, ends in
                    // callback.onFail(); logging happens only when CrashLogger's logging is enabled.
                    callback.onFail()
                }
            )
        // Disposing the subscription is the only way the caller can cancel the download.
        return com.yandex.div.core.images.LoadReference { request.dispose() }
    }

    private fun parseResponse(response: Response): DivPatch {
        // A missing body, or a response without content, throws HttpResponseError carrying the
        // response, so an empty reply counts as a failure.
        return response.body?.takeIf { response.hasContent }?.let { body ->
            CardParser.parsePatch(body.string())
        } ?: throw HttpResponseError(response)
    }

}
