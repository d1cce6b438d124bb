/*
 * Keeps tab icon bitmaps in memory, keyed by URL. preloadTabs, on a worker thread, collects the
 * icon URLs of calibrator tab stacks, drops bitmaps no longer listed and fetches the rest on the
 * scheduler, one batch at a time. showImage, on the main thread, sets a stored bitmap directly or
 * starts a Picasso load whose callback stores the decoded result. The URL set and the bitmap map
 * are shared, and map access and the set swap happen under this object's lock.
 */
package navigation

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.android.ui.common.navigation.CalibratorTabStack
import com.zennolix.android.ui.common.navigation.RouterTabStack
import com.lessy.android.R
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import app.image.loadSized
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.CompletableSubject
import java.io.IOException
import app.picasso.CacheAffinitySource
import app.picasso.PicassoProvider
import app.util.CrashLogger
import app.util.describeThrowable

class TabImagePreloader(private val scheduler: Scheduler, private val picassoProvider: PicassoProvider) {
    private var activeUrls = linkedSetOf<String>()
    private val images = HashMap<String, Bitmap>()

    /**
     * Starts completed so the first preload does not block.
     */
    private var currentSubject: CompletableSubject = CompletableSubject.create().apply(CompletableSubject::onComplete)
    private val cacheOptions = CacheAffinitySource.CalibratorAffinitySource.toCacheOptions("stale-while-revalidate=${Int.MAX_VALUE}")

    /**
     * Errors become completion so one failed URL neither stops the batch nor makes the next
     * blockingAwait throw.
     */
    private fun fetchBitmapSingle(loadFull: Boolean, url: String) = Completable
        .fromAction { fetchAndStore(url, loadFull) }
        .onErrorComplete()
        .subscribeOn(scheduler)

    private fun fetchAndStore(url: String, loadFull: Boolean) {
        if (url !in activeUrls || getCachedBitmap(url) != null) return

        // With loadFull the network is tried first and an IOException falls back to the
        // offline-only request; without it only offline is tried, and its IOException is swallowed
        // by onErrorComplete.
        val bitmap = try {
            buildRequest(picassoProvider.get(), url)
                .run { if (loadFull) this else networkPolicy(NetworkPolicy.OFFLINE) }
                .get()
        } catch (ex: IOException) {
            if (!loadFull) {
                throw ex
            } else {
                buildRequest(picassoProvider.get(), url)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .get()
            }
        }

        if (bitmap != null) {
            storeImage(url, bitmap)
        }
    }

    @Synchronized
    private fun storeImage(url: String, bitmap: Bitmap) {
        // Checked again because a later preload may have dropped this URL while the fetch ran.
        if (url in activeUrls) {
            images[url] = bitmap
        }
    }

    @WorkerThread
    fun preloadTabs(tabStacks: Collection<RouterTabStack>, loadFull: Boolean) {
        val activeUrls = linkedSetOf<String>()
        tabStacks.forEach {
            if (it is CalibratorTabStack) {
                activeUrls += it.iconNormalUrl
                activeUrls += it.iconActiveUrl
            }
        }
        val urlsToLoad = synchronized(this) {
            // Example: stored {a, b} and new set {b, c} keeps b and loads only c.
            images.keys.retainAll(activeUrls)
            activeUrls - images.keys.also {
                this.activeUrls = activeUrls
            }
        }
        if (urlsToLoad.isEmpty()) {
            return
        }
        val subject = CompletableSubject.create()
        // Locking on the scheduler makes concurrent callers queue here, so batches run one after
        // another.
        synchronized(scheduler) {
            // Wait for the previous preload to finish before starting a new one
            currentSubject.blockingAwait()
            currentSubject = subject
        }
        Observable.fromIterable(urlsToLoad)
            .flatMapCompletable { fetchBitmapSingle(loadFull, it) }
            .subscribe(subject)
    }

    @MainThread
    fun showImage(url: String, target: ImageView) {
        val cached = getCachedBitmap(url)
        if (cached == null) {
            buildRequest(picassoProvider.get(), url)
                .into(target, ImageLoadCallback(url))
        } else {
            // Cancels any pending load for this view so it cannot later replace the stored bitmap.
            picassoProvider.get().cancelRequest(target)
            target.setImageBitmap(cached)
        }
    }

    @Synchronized
    private fun getCachedBitmap(url: String): Bitmap? {
        return images[url]
    }

    private fun buildRequest(picasso: Picasso, url: String): RequestCreator {
        return picasso.loadSized(url, R.dimen.bottomNavIconSize, R.dimen.bottomNavIconSize, cacheOptions)
    }

    private inner class ImageLoadCallback(private val url: String) : Callback {
        override fun onSuccess() {
            if (url in activeUrls) {
                scheduler.scheduleDirect {
                    if (url in activeUrls) {
                        // Reads the just-loaded image from disk only, skipping the network and
                        // Picasso's memory cache, and stores it; failures are logged when
                        // reporting is on and leave nothing stored.
                        val bitmap = try {
                            buildRequest(picassoProvider.get(), url)
                                .networkPolicy(NetworkPolicy.OFFLINE, NetworkPolicy.NO_CACHE)
                                .get()
                        } catch (ex: Throwable) {
                            if (CrashLogger.isReportingEnabled()) {
                                val message = ex.describeThrowable()
                                Log.e("SampleApp", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
                            }
                            null
                        }
                        if (bitmap != null) {
                            storeImage(url, bitmap)
                        }
                    }
                }
            }
        }

        /**
         * Failures are ignored; the URL stays unstored, so the next showImage loads it again.
         */
        override fun onError(e: Exception?) {
        }
    }
}
