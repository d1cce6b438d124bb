/*
 * Loads banner card templates by URL, either over HTTP(S) through the caching fetcher or from app
 * assets, and parses them into DivData with a fixed set of default variables. Each URL gets one
 * SingleSubject, created and started once and kept in loadersByUrl, so later requests for that URL
 * replay the stored result instead of fetching again. Entries are never removed, so a failed
 * result is replayed the same way. Failures reach observers as a LoadResult carrying a LoadError,
 * never as an Rx error. Each observer keeps at most one live subscription, tracked under the
 * single lock.
 */
package ads.banner

import io.reactivex.Single
import io.reactivex.Scheduler
import android.net.Uri
import app.build.AppEnvironment
import app.http.CachedFetcher
import app.http.cache.CachePolicy
import app.mosaic.CardParser
import app.util.causeChain
import app.util.hasContent
import ads.AdSource
import io.reactivex.subjects.SingleSubject
import io.reactivex.disposables.Disposable
import com.zennolix.android.ui.common.bindings.ad.AdResultHolder
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder
import com.zennolix.platform.HttpResponseError
import com.yandex.div2.DivData
import com.yandex.div2.DivVariable
import okhttp3.Response

class BannerTemplateLoader(private val httpCachingClient: CachedFetcher, private val scheduler: Scheduler, private val env: AppEnvironment) {

    /**
     * Guards both maps below.
     */
    private val lock = Object()
    private val loadersByUrl = HashMap<String, SingleSubject<LoadResult>>()
    private val disposablesByObserver = HashMap<BannerObserver, Disposable>()

    private class LoadResult(
        val divData: DivData?,
        val error: AdSource.Loader.LoadError?
    )

    /**
     * Wraps parse failures so toErrorResult can tell them from fetch failures.
     */
    private class LoadException(val reason: Throwable) : Throwable()

    /**
     * The load starts right away on scheduler, before anyone subscribes, and the subject keeps its
     * result for later subscribers.
     */
    private fun createLoader(templateUrl: String): SingleSubject<LoadResult> {
        val result = SingleSubject.create<LoadResult>()
        loadTemplate(templateUrl)
            .subscribeOn(scheduler)
            .subscribe(result)
        return result
    }

    /**
     * Called on every delivery, so each observer gets a distinct DivData object even when the same
     * cached result is replayed.
     */
    private fun copyDivData(divData: DivData): DivData {
        // Новый экземпляр с теми же данными; последний параметр конструктора берёт значение по умолчанию
        return DivData(
            logId = divData.logId,
            states = divData.states,
            variables = divData.variables
        )
    }

    /**
     * On success the holder pairs the caller's NativeAdResultHolder with a copy of the data; on
     * failure the holder is null and only the error is passed.
     */
    private fun onLoaded(observer: BannerObserver, bannerLoaderResult: NativeAdResultHolder, loadResult: LoadResult) {
        observer.onResult(
            loadResult.divData?.let { AdResultHolder(bannerLoaderResult, copyDivData(it)) },
            loadResult.error
        )
    }

    private fun loadTemplate(url: String): Single<LoadResult> {
        val scheme = Uri.parse(url).scheme
        return when {
            scheme == "http" || scheme == "https" -> httpCachingClient.fetchResponse(url, CachePolicy.DEFAULT, null).map { it.readBody() }
            scheme == "assets" -> Single.fromCallable { env.openAsset(url.substring(9)).bufferedReader().use { it.readText() } }
            else -> Single.error(IllegalArgumentException("Unknown scheme: $url"))
        }.map { parseBanner(it) }
            .onErrorReturn { it.toErrorResult() }
    }

    /**
     * Throws HttpResponseError when the body is missing or hasContent is false; this maps to
     * 100504.
     */
    private fun Response.readBody(): String {
        return body?.takeIf { hasContent }?.string() ?: throw HttpResponseError(this)
    }

    /**
     * Supplies twelve defaults, eight empty strings and four false booleans; any parser exception
     * becomes a LoadException, reported as 100505.
     */
    private fun parseBanner(responseBody: String): LoadResult {
        return try {
            return LoadResult(
                divData = CardParser.parseCard(responseBody, listOf(
                    DivVariable.StrVariable("sponsored", ""),
                    DivVariable.StrVariable("title", ""),
                    DivVariable.StrVariable("domain", ""),
                    DivVariable.StrVariable("body", ""),
                    DivVariable.StrVariable("warning", ""),
                    DivVariable.StrVariable("age", ""),
                    DivVariable.StrVariable("price", ""),
                    DivVariable.StrVariable("review_count", ""),
                    DivVariable.BooleanVariable("icon", false),
                    DivVariable.BooleanVariable("favicon", false),
                    DivVariable.BooleanVariable("media", false),
                    DivVariable.BooleanVariable("feedback", false)
                )),
                error = null
            )
        } catch (e: Exception) {
            throw LoadException(e)
        }
    }

    /**
     * For a LoadException the wrapped cause's chain is reported rather than the wrapper's; other
     * errors such as HttpResponseError report their own chain under 100504.
     */
    private fun Throwable.toErrorResult(): LoadResult {
        val error = when (this) {
            is LoadException -> AdSource.Loader.LoadError(
                errorCode = 100505,
                exceptionDetails = reason.causeChain()
            )
            else -> AdSource.Loader.LoadError(
                errorCode = 100504,
                exceptionDetails = causeChain()
            )
        }
        return LoadResult(divData = null, error = error)
    }

    fun loadBanner(templateUrl: String, observer: BannerObserver, bannerLoaderResult: NativeAdResultHolder) {
        // Only the lookup and the release of this observer's previous subscription hold the lock.
        // Subscribing happens outside it, so onLoaded does not run under the lock.
        val result = synchronized(lock) {
            disposablesByObserver.remove(observer)?.dispose()
            // getOrPut under the lock ensures concurrent callers for one URL share a single
            // subject.
            loadersByUrl.getOrPut(templateUrl) { createLoader(templateUrl) }
        }
        val disposable = result.subscribe { loadResult -> onLoaded(observer, bannerLoaderResult, loadResult) }
        // A cached result is delivered synchronously during subscribe and the disposable then
        // reports disposed, so only pending subscriptions are stored.
        if (!disposable.isDisposed) {
            synchronized(lock) { disposablesByObserver[observer] = disposable }
        }
    }

    /**
     * Stops delivery to this observer only; the shared load and cached result remain. An unknown
     * observer is a no-op.
     */
    fun unsubscribe(observer: BannerObserver) {
        synchronized(lock) {
            disposablesByObserver.remove(observer)?.dispose()
        }
    }

    /**
     * Cancels delivery to every observer, but loadersByUrl keeps the cached templates for later
     * loadBanner calls.
     */
    fun unsubscribeAll() {
        synchronized(lock) {
            disposablesByObserver.values.forEach { it.dispose() }
            disposablesByObserver.clear()
        }
    }

    fun interface BannerObserver {
        fun onResult(resultHolder: AdResultHolder?, error: AdSource.Loader.LoadError?)
    }
}
