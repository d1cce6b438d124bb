/*
 * Loads a mosaic page synchronously on a worker thread and records analytics for the outcome.
 * loadPage builds an experiments tag from the optional ids, calls the page API, passes the
 * response or error to onPageResponse, and then blocks for the result. A response with content
 * sends a loaded event. A response without content, or a thrown error, sends an error event
 * carrying a status code and URL. A response whose body is null is rethrown as HttpException.
 */
package app.mosaic

import android.util.Log
import androidx.annotation.WorkerThread
import app.analytics.AnalyticsTracker
import app.endpoints.EndpointsRepository
import app.http.cache.CachePolicy
import app.util.CrashLogger
import app.util.hasContent
import com.zennolix.android.model.api.MosaicApi
import com.zennolix.android.model.mosaic.MosaicPage
import com.squareup.moshi.JsonDataException
import experiments.interceptor.ExperimentsHeaderInterceptor
import java.net.HttpURLConnection
import retrofit2.HttpException
import retrofit2.Response

class MosaicPageLoader(
    private val metrics: AnalyticsTracker,
    private val mosaicApi: MosaicApi,
    private val endpointsRepository: EndpointsRepository
) {
    @WorkerThread
    fun loadPage(
        pageSlug: String,
        next: String?,
        blockSlug: String?,
        versionId: String?,
        experimentId: String?,
    ): MosaicPage {
        // The tag names which optional ids were given. Both ids give ("experiment_id",
        // "version_id"), only versionId gives ("version_id"), and neither gives null.
        val experimentsTag = when {
            experimentId != null && versionId != null -> ExperimentsHeaderInterceptor.ExperimentsTag("experiment_id", "version_id")
            experimentId != null -> ExperimentsHeaderInterceptor.ExperimentsTag("experiment_id")
            versionId != null -> ExperimentsHeaderInterceptor.ExperimentsTag("version_id")
            else -> null
        }
        // doOnEvent runs before blockingGet returns or throws, so analytics fire for both success
        // and failure.
        return mosaicApi.getPage(pageSlug, experimentId, versionId, next, blockSlug, CachePolicy.DEFAULT, experimentsTag)
            .doOnEvent { page, error -> onPageResponse(pageSlug, page, error) }
            .blockingGet()
            .let { it.body() ?: throw HttpException(it) }
    }

    private fun onPageResponse(pageSlug: String, response: Response<MosaicPage>?, error: Throwable?) {
        response?.let { r -> reportPageLoaded(r) }
        error?.let { e -> reportPageFailure(e, pageSlug) }

        // Debug logging runs only when CrashLogger allows it, and it is independent of the
        // analytics above.
        if (CrashLogger.isLoggingEnabled()) {
            val message = "page = ${response?.body()}, error = $error"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    private fun reportPageFailure(error: Throwable, pageSlug: String) {
        // A JsonDataException means the server answered but the body did not fit the model, so it
        // is reported as 200. Any other error has no response and reports 0.
        val statusCode = when (error) {
            is JsonDataException -> HttpURLConnection.HTTP_OK
            else -> 0
        }
        // On failure there is no response URL, so the URL is rebuilt from the current environment
        // and the page slug.
        reportPageError(
            error = error,
            statusCode = statusCode,
            url = "${endpointsRepository.currentEnvironment.mosaicUrl}pages/$pageSlug"
        )
    }

    private fun reportPageLoaded(response: Response<MosaicPage>) {
        val requestUrl = response.raw().request.url.toString()
        // A response without content is not treated as loaded. It falls through to an error event
        // that uses the response's own HTTP code.
        if (response.raw().hasContent) {
            val page = response.body()

            metrics.EventBuilder("TechMosaicPageLoaded").also {
                it.putUrl(requestUrl)
                it.putMosaicPage(page?.id, page?.versionId)
                it.send()
            }

            return
        }

        reportPageError(error = null, statusCode = response.code(), url = requestUrl)
    }

    private fun reportPageError(error: Throwable?, statusCode: Int, url: String) {
        metrics.EventBuilder("TechMosaicPageError").also {
            it.putUrl(url)
            it.putThrowableType(error)
            it.putStatusCode(statusCode)
            it.send()
        }
    }
}
