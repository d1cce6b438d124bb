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
import util.Logger
import util.describeError
import util.hasContent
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
        val request = httpCachingClient.get(downloadUrl, CachePolicy.DEFAULT, null)
            .B(::parseResponse)
            .O(scheduler)
            .E(AndroidSchedulers.mainThread())
            .M(
                { patch -> callback.onSuccess(patch) },
                { error ->
                    if (Logger.isEnabled()) {
                        val message = "download patch error: " + describeError(error)
                        // Log line: caller site from a fresh Throwable, then thread name, then the
                        // message.
                        Log.e(
                            "Lessy",
                            Logger.callSite(Throwable()) + " " + Thread.currentThread().name + " " + message
                        )
                    }
                    // Every failure, including an empty body or a parse error, ends in
                    // callback.a(); logging happens only when Logger is enabled.
                    callback.onFail()
                }
            )
        // Disposing the subscription is the only way the caller can cancel the download.
        return com.yandex.div.core.images.LoadReference { request.dispose() }
    }

    private fun parseResponse(response: Response): DivPatch {
        // A missing body, or a response without content, throws HttpResponseError carrying the
        // response, so an empty reply counts as a failure.
        return response.body?.takeIf { response.hasContent() }?.let { body ->
            CardParser.parsePatch(body.string())
        } ?: throw HttpResponseError(response)
    }

}
