/*
 * Fetches in-app entries from AdsApi on the calling thread and reports each stage to
 * InAppTechMetrics under a single request id. loadInApps builds the request from the screen slug,
 * the session age and WebView engine details. It blocks on the Rx single and passes successful
 * responses to parseResponse. Transport failures and non-2xx responses are reported and rethrown.
 * parseResponse reads and parses the body, reports the outcome and stamps each entry's cachedKey
 * with the request id. getInAppBySlug calls the API directly with no reporting.
 */
package app.inapp

import android.util.Log
import androidx.annotation.WorkerThread
import app.analytics.AnalyticsTracker
import app.inapp2.InAppTechMetrics
import app.util.CrashLogger
import app.util.UuidGenerator
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.api.AdsApi
import com.zennolix.android.model.webapp.WebAppSessionSource
import com.zennolix.android.ui.dialogs.DialogScreen
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import experiments.interceptor.ExperimentsHeaderInterceptor
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Источник данных для InApp Banner и InApp Dialog
 */
class NetworkInAppRepository(
        moshi: Moshi,
        metrics: AnalyticsTracker,
        private val time: DateUtils2,
        private val prefs: Prefs,
        private val adsApi: AdsApi,
        private val webEngineInfoProvider: WebAppSessionSource
) : InAppRepository {

    private val inAppLogger = InAppTechMetrics(metrics)
    /**
     * The adapter is built on first use and then reused for every response.
     */
    private val adapter by lazy { moshi.adapter<List<InAppDto>>(Types.newParameterizedType(List::class.java, InAppDto::class.java)) }
    /**
     * The generator is seeded with currentSeed() when the first id is needed, and each load then
     * draws a fresh id from it.
     */
    private val requestIdSource by lazy { UuidGenerator(UuidGenerator.currentSeed()) }

    private fun parseResponse(requestId: String, response: Response<ResponseBody>): List<InAppDto> {
        // Reading the body can fail mid-stream, so the error is reported together with the
        // response before it is rethrown.
        val json = try {
            response.body()?.string()
        } catch (e: Throwable) {
            inAppLogger.sendError(requestId, response, e)
            throw e
        }
        // A null body leaves inApps null, which is reported as loaded with no slugs and returned
        // as an empty list.
        val inApps = json?.let {
            try {
                // A JSON null literal is turned into JsonDataException so that it takes the same
                // parse-error path as malformed JSON.
                val parsedInApps = adapter.fromJson(it) ?: throw JsonDataException()
                inAppLogger.reportUnknownTemplate(requestId, it, parsedInApps, "adpes")
                parsedInApps
            } catch (e: Throwable) {
                // A failed parse sends both a loaded event without slugs and a parse error, then
                // rethrows.
                inAppLogger.sendLoaded(requestId, response, null)
                inAppLogger.sendParseError(requestId, it, "adpes")
                throw e
            }
        }
        inAppLogger.sendLoaded(requestId, response, inApps?.run { map { it.slug } })

        // cachedKey ties each entry back to the request that fetched it.
        inApps?.forEach { it.cachedKey = requestId }
        return inApps ?: emptyList()
    }

    @WorkerThread override fun loadInApps(screen: DialogScreen, isAutoAbt: Boolean): List<InAppDto> {
        val screenName = screen.resolveWebAppSlug()

        // Session age in milliseconds: with now at 1,000,000 and session start at 400,000, it
        // sends 600,000.
        val sessionStartTime = time.nowMillis() - prefs.sessionStartTime

        val engineInfo = webEngineInfoProvider.session
        val engineId = engineInfo?.engine
        // Appends ".0.0" to the engine version, so "120" becomes "120.0.0". A null session leaves
        // all three engine fields null.
        val engineVer = engineInfo?.version?.plus(".0.0")
        val engineRawVer = engineInfo?.packageName
        val requestId = requestIdSource.nextUuid()
        val logger = CrashLogger
        if (logger.isLoggingEnabled()) {
            val message = "load inapps requestId = $requestId screenName = $screenName, sessionTime = $sessionStartTime"
            Log.d("Lessy", "${logger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
        inAppLogger.sendRequested(requestId)

        val response = try {
            // autoAbt is sent as true or omitted, never false. blockingGet holds the calling
            // thread until the single completes.
            adsApi.getInApps(
                    screen = screenName,
                    sessionTime = sessionStartTime,
                    webViewEngine = engineId,
                    webViewEngineVersion = engineVer,
                    webViewPackageName = engineRawVer,
                    autoAbt = if (isAutoAbt) true else null,
                    requestId = requestId,
                    excludeParametersTag = if (isAutoAbt) ExperimentsHeaderInterceptor.SkipExperimentsTag else null).blockingGet()
        } catch (e: Throwable) {
            // No response exists yet, so the failure is reported with a null response.
            inAppLogger.sendError(requestId, null, e)
            throw e
        }

        return if (response.isSuccessful) {
            parseResponse(requestId, response)
        } else {
            inAppLogger.sendError(requestId, response, null)
            // Non-2xx responses are reported, then thrown as HttpException carrying the response.
            throw HttpException(response)
        }
    }

    /**
     * Загружает в текущем потоке запрошенную Inapp по slug
     */
    @WorkerThread override fun getInAppBySlug(slug: String): InAppDto {
        return adsApi.getInAppBySlug(slug).blockingGet()
    }
}
