/*
 * Fetches the story list and single stories through the caching fetcher and parses them with
 * Moshi, pairing each result with its response origin. For single stories, ids go into a shared
 * queue. The caller thread drains that queue, and for larger batches scheduler tasks drain the
 * same queue in parallel.
 */
package app.stories

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Scheduler
import android.util.Log
import androidx.annotation.WorkerThread
import app.endpoints.EndpointsRepository
import app.http.CachedFetcher
import app.http.cache.CachePolicy
import app.http.cache.ResponseOrigin
import app.util.CrashLogger
import app.util.hasContent
import com.zennolix.android.dto.StoriesResponse
import com.zennolix.android.dto.StoryDto
import com.zennolix.platform.HttpResponseError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import java.net.HttpURLConnection
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue

class StoriesApi(
        moshi: Moshi,
        private val cachingClient: CachedFetcher,
        private val endpointsRepository: EndpointsRepository,
) {
    private val storiesAdapter = moshi.adapter(StoriesResponse::class.java)
    private val storyAdapter = moshi.adapter(StoryDto::class.java)

    @WorkerThread
    fun loadStories(): Pair<ResponseOrigin, StoriesResponse> {
        val url = buildStoriesUrl()
        // An empty result, from a 204 or 205 reply, becomes a default response marked as coming
        // from the network.
        val result = requestAdapted(url.toString(), storiesAdapter).blockingGet() ?: (ResponseOrigin.Network to StoriesResponse())
        if (CrashLogger.isLoggingEnabled()) {
            val message = "load stories origin=" + result.first + " stories=[" + result.second.stories.joinToString { it.uuid } + "]"
            Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        return result
    }

    @WorkerThread
    fun loadStoriesConcurrently(ids: List<String>, scheduler: Scheduler, maxConcurrency: Int): List<StoryDto> {
        // Both queues are sized to the id count, so every id fits and offering a result never
        // fails.
        val queue = ArrayBlockingQueue<String>(ids.size).also { it.addAll(ids) }
        val results = ArrayBlockingQueue<StoryDto>(ids.size)
        val allDone = io.reactivex.subjects.CompletableSubject.create()

        // Parallel loading starts only when there are more ids than allowed tasks and more than
        // one task is allowed. For example, 3 ids with a limit of 4 load one by one on the caller
        // thread.
        if (maxConcurrency <= 1 || ids.size <= maxConcurrency) {
            allDone.onComplete()
        } else {
            // Each request polls the shared queue, so drainQueue never takes an id polled here,
            // and the stream ends when the queue is empty.
            Flowable.generate<String> {
                val idx = queue.poll()
                if (idx == null) {
                    it.onComplete()
                } else {
                    it.onNext(idx)
                }
            }.flatMapCompletable({ idx ->
                val load = requestAdapted(buildStoryUrl(idx), storyAdapter)
                // A failing story is dropped and does not fail the batch. At most maxConcurrency
                // loads run at once, each on the given scheduler.
                load.onErrorComplete().doOnSuccess { (_, story) ->
                    results.offer(story)
                }.ignoreElement().subscribeOn(scheduler)
            }, false, maxConcurrency).subscribe(allDone)
        }

        // The caller thread loads ids alongside the workers until the queue is empty, then waits
        // for the workers still running; results come out in completion order.
        drainQueue(queue, results)
        allDone.blockingAwait()
        return results.toTypedArray().asList()
    }

    @WorkerThread
    private fun drainQueue(queue: Queue<String>, results: Queue<StoryDto>) {
        var idx = queue.poll()
        while (idx != null) {
            val pair = requestAdapted(buildStoryUrl(idx), storyAdapter).onErrorComplete().blockingGet()
            if (pair != null) {
                results.offer(pair.second)
            }
            idx = queue.poll()
        }
    }

    private fun <T> requestAdapted(requestUrl: String, adapter: JsonAdapter<T>): Maybe<Pair<ResponseOrigin, T>> {
        return cachingClient.fetchResponse(requestUrl, CachePolicy.DEFAULT, null)
                .flatMapMaybe { parseResponse(adapter, it) }
    }

    private fun <T> parseResponse(adapter: JsonAdapter<T>, response: Response): MaybeSource<Pair<ResponseOrigin, T>> {
        val code = response.code
        if (code != HttpURLConnection.HTTP_NO_CONTENT && code != HttpURLConnection.HTTP_RESET) {
            // A body is parsed only when hasContent is true. It is closed after reading, and a
            // JSON null raises JsonDataException.
            response.body?.takeIf { response.hasContent }?.let { body ->
                return Maybe.just(ResponseOrigin.from(response) to body.use { adapter.fromJson(it.source()) ?: throw JsonDataException() })
            }
            // Any other reply without parseable content, including a 200 with no body, raises
            // HttpResponseError.
            throw HttpResponseError(response)
        }
        return Maybe.empty()
    }

    private fun buildStoriesUrl(): HttpUrl {
        return endpointsRepository.currentEnvironment.storiesUrl.toHttpUrl().newBuilder().addPathSegment("stories").build()
    }

    private fun buildStoryUrl(uuid: String): String {
        // A single story sits one path segment below the stories URL, under its uuid.
        return buildStoriesUrl().newBuilder().addPathSegment(uuid).build().toString()
    }
}
