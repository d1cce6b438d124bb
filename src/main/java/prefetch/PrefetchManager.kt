/*
 * Runs prefetch lists on a background executor. Each queued entry is sent as a request through the
 * caching client. A response whose content type is application/ plus the list media type is parsed
 * as another list, and its entries are queued in turn. The queue, activeCount and
 * completionSubject are guarded by this object's monitor. When the last running worker finishes,
 * clear() empties the queue and completes the subject that completion exposes.
 */
package prefetch

import app.build.AppEnvironment
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.PrefetchList
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.macros.DynamicPlaceholderResolver
import com.zennolix.android.model.macros.PlaceholderResolver
import com.squareup.moshi.Moshi
import app.http.CachedFetcher
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService
import okhttp3.Response
import app.recycler.PresenterExecutors
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.hasContent

/**
 * Executor of prefetch lists.
 */
class PrefetchManager(
    prefs: Prefs,
    moshi: Moshi,
    placeholderResolver: PlaceholderResolver,
    private val env: AppEnvironment,
    private val maxConcurrency: Int,
    private val executor: ScheduledExecutorService,
    private val httpCachingClient: CachedFetcher
) {
    /**
     * Compared with the response subtype, together with the type application, to tell a nested
     * prefetch list from any other body.
     */
    private val mediaType = "vnd.zennolix-prefetch-list+json"
    private val adapter = moshi.adapter(PrefetchList::class.java)
    private val queue = ArrayList<PrefetchRequest>()
    /**
     * Order matters: runNext may schedule a follow-up worker before onTaskFinished decrements
     * activeCount, so the count never reaches zero while work is still continuing.
     */
    private val worker = Runnable {
        runNext()
        onTaskFinished()
    }
    /**
     * Workers scheduled but not yet finished; it grows in scheduleWorkers and shrinks in
     * onTaskFinished.
     */
    private var activeCount = 0
    /**
     * Starts already completed, so completion finishes at once while nothing has run.
     */
    private var completionSubject = io.reactivex.subjects.CompletableSubject.create().apply { onComplete() }
    private val macros by lazy {
        // Built on first use, so prefs.zennolixAuth is read at that moment rather than at
        // construction.
        DynamicPlaceholderResolver.Builder(placeholderResolver)
            .withPlaceholder("{{D_ZENNOLIX_JWT_TOKEN}}", prefs.zennolixAuth)
            .build()
    }

    constructor(
        env: AppEnvironment,
        prefs: Prefs,
        moshi: Moshi,
        schedulerProvider: PresenterExecutors,
        httpCachingClient: CachedFetcher,
        placeholderResolver: PlaceholderResolver
    ) : this(
        prefs = prefs,
        moshi = moshi,
        env = env,
        maxConcurrency = schedulerProvider.backgroundConcurrency,
        executor = schedulerProvider.backgroundExecutor,
        httpCachingClient = httpCachingClient,
        placeholderResolver = placeholderResolver
    )

    private fun runNext() {
        // Takes the newest entry, so lists found in responses are worked through depth-first;
        // while offline it takes nothing and leaves the queue as it is.
        val request = synchronized(this) {
            if (queue.isEmpty() || !env.isOnline) {
                null
            } else {
                queue.removeAt(queue.lastIndex)
            }
        }

        if (request == null) {
            return
        }

        // An IOException still falls through to schedule a follow-up worker; any other throwable
        // ends this chain without one.
        try {
            val response = httpCachingClient.newCall(request.toRequest(macros)).execute()
            handleResponse(request, response)
        } catch (t: Throwable) {
            CrashLogger.d { "[assets] prefetch error=" + t.describeThrowable() }
            if (t !is IOException) {
                return
            }
        }

        // after a handled response or a network error, schedule one more job
        scheduleWorkers(true)
    }

    @Throws(Exception::class)
    private fun handleResponse(
        request: PrefetchRequest,
        response: Response
    ) {
        val responseBody = response.body ?: return
        if (!response.hasContent) {
            responseBody.close()
            return
        }

        val contentType = responseBody.contentType()
        // Anything that is not a prefetch list is handed to WebAppConfig.originMapper instead of
        // being parsed.
        if (contentType == null || contentType.type != "application" || contentType.subtype != mediaType) {
            WebAppConfig.originMapper.apply(response)
            return
        }

        responseBody.use {
            val prefetchList = adapter.fromJson(it.source()) ?: return
            // Nested entries carry this request's merged headers, overlaid by the nested list's
            // own headers.
            val requestHeaders = RequestHeaders.Factory.create(prefetchList, request)
            addRequests(requestHeaders, prefetchList)
        }
    }

    @Synchronized
    private fun addRequests(
        headers: RequestHeaders,
        prefetchList: PrefetchList
    ) {
        queue.ensureCapacity(queue.size + prefetchList.requests.size)
        for (request in prefetchList.requests) {
            // Entries with a blank URL are skipped.
            if (!request.url.isBlank()) {
                queue += PrefetchRequest(headers, request)
            }
        }
        scheduleWorkers(false)
    }

    @Synchronized
    private fun scheduleWorkers(only1: Boolean) {
        val size = queue.size
        if (size < 1 || !env.isOnline) {
            return
        }
        // Example: with 5 queued entries and maxConcurrency 3, three workers start and activeCount
        // grows by 3; the follow-up after a response starts exactly one.
        val count = if (only1) 1 else size.coerceAtMost(maxConcurrency)
        repeat(count) { executor.execute(worker) }
        activeCount += count
        // A new subject is made only after the last one completed, so current subscribers keep
        // waiting on the run in progress.
        if (completionSubject.hasComplete()) {
            completionSubject = io.reactivex.subjects.CompletableSubject.create()
        }
    }

    private fun onTaskFinished() {
        val count = synchronized(this) {
            --activeCount
        }
        // Only the worker that brings the count to zero drains the queue and signals completion.
        if (count == 0) {
            clear()
        }
    }

    /**
     * Stops and clears prefetch queue.
     */
    fun clear() {
        // The subject completes here only when no worker is active, and onComplete is called
        // outside the lock.
        val subject = synchronized(this) {
            queue.clear()
            if (activeCount == 0) completionSubject else null
        }
        subject?.onComplete()
    }

    /**
     * Enqueue prefetch list for inner processing.
     *
     * @param prefetchList List for processing.
     */
    fun enqueue(prefetchList: PrefetchList) {
        if (prefetchList.requests.isEmpty()) {
            return
        }

        val requestHeaders = RequestHeaders.Factory.create(prefetchList, null)
        addRequests(requestHeaders, prefetchList)
    }

    /**
     * Completable that notifies when queue becomes empty.
     */
    @get:Synchronized
    val completion: io.reactivex.Completable
        get() = completionSubject
}
