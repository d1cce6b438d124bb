/*
 * Preloads the images of an ad banner's slides. For each banner item it keeps a completable that
 * observers can wait on, and the size of the first loaded image. load runs one sequential fetch
 * per item and pauses the banner's Picasso tag while it runs. The tag is resumed on success or
 * cancelled on error. cancel disposes a running fetch, and observe and getImageSize read the same
 * per-item state, which load and observe create on demand.
 */
package ads

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.annotation.MainThread
import app.image.loadBitmap
import app.picasso.PicassoProvider
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding.AdBannerItem
import com.zennolix.android.ui.common.bindings.ad.PicAdBinding

class AdImagePreloader(
    private val picassoProvider: PicassoProvider,
    private val adsFeedbackPresenter: AdLoadListener?
) {
    /**
     * Entries are never removed, so a state survives cancel and can be observed before any load
     * has started.
     */
    private val loadingStates = mutableMapOf<AdBannerItem, LoadingState>()

    private class LoadingState {

        var disposable: io.reactivex.disposables.Disposable? = null

        var subject: io.reactivex.subjects.CompletableSubject = io.reactivex.subjects.CompletableSubject.create()

        var size: Pair<Int, Int>? = null

        fun fail(throwable: Throwable) {
            this.size = null
            this.subject.onError(throwable)
        }

        fun succeed(size: Pair<Int, Int>?) {
            this.size = size
            this.subject.onComplete()
        }

        // A load may start only if none is running and none has completed yet
        fun canLoad(): Boolean {
            return !subject.hasComplete() && disposable == null
        }
    }

    @MainThread
    fun load(item: AdBannerItem, res: Resources) {
        val state = loadingStates.getOrPut(item) { LoadingState() }
        // Returns early while a fetch is running or after one has completed. After a failure the
        // subject holds an error rather than completion, and the disposable has been cleared, so a
        // later call retries.
        if (!state.canLoad()) return
        val tag = item.itemId2
        // Observers of a failed subject keep its error, while later observe calls get this new
        // subject.
        state.subject = io.reactivex.subjects.CompletableSubject.create()
        // concatMapSingle fetches the slides one after another in list order, and toList gathers
        // their sizes. The first error ends the whole chain.
        val disposable = io.reactivex.Flowable.fromIterable(item.items)
            .concatMapSingle { fetchBitmap(res, it) }
            .toList()
            .doOnSubscribe { onLoadStart(tag, it) }
            .doOnError { onLoadError(tag, state, item, it) }
            .doOnSuccess { onLoadSuccess(tag, state, it) }
            .doFinally { onLoadFinished(state) }
            .subscribe()
        // If the chain finished synchronously, doFinally has already cleared the field. Storing
        // the disposable here would then keep canLoad false for good.
        if (!disposable.isDisposed) state.disposable = disposable
    }

    fun cancel(item: AdBannerItem) {
        loadingStates[item]?.apply {
            disposable?.dispose()
            disposable = null
        }
    }

    fun observe(item: AdBannerItem): io.reactivex.Completable {
        return loadingStates.getOrPut(item) { LoadingState() }.subject
    }

    private fun fetchBitmap(resources: Resources, ad: AdItem<*>): io.reactivex.Single<Pair<Int, Int>> {
        return createBitmapSingle(ad, resources)
            .map { it.toSize() }
    }

    private fun Bitmap.toSize(): Pair<Int, Int> = width to height

    private fun onLoadStart(tag: String, disposable: io.reactivex.disposables.Disposable) {
        picassoProvider.get().pauseTag(tag)
    }

    private fun onLoadError(tag: String, state: LoadingState, item: AdBannerItem, e: Throwable) {
        picassoProvider.get().cancelTag(tag)
        state.fail(e)
        // Even when preloading fails, the listener's onAdAttached is called with the item.
        adsFeedbackPresenter?.onAdAttached(item)
    }

    private fun onLoadSuccess(tag: String, state: LoadingState, list: List<Pair<Int, Int>>) {
        picassoProvider.get().resumeTag(tag)
        // Only the first slide's size is kept: sizes (300,250) and (320,50) store (300,250). An
        // empty slide list stores null but still completes.
        state.succeed(list.firstOrNull())
    }

    private fun onLoadFinished(state: LoadingState) {
        // Runs after success, error or disposal, so canLoad can allow a new load.
        state.disposable = null
    }

    fun getImageSize(item: AdBannerItem): Pair<Int, Int>? {
        return loadingStates[item]?.size
    }

    private fun createBitmapSingle(ad: AdItem<*>, res: Resources): io.reactivex.Single<Bitmap> {
        // Only slide content with a density-specific URL can be fetched. Any other content, or a
        // null URL, gives an error that fails the preload of the whole banner.
        return when (val content = ad.content) {
            is PicAdBinding.SlideAdContent -> {
                val url = content.getImageUrl(res.displayMetrics.density)
                if (url != null) {
                    picassoProvider.get().loadBitmap(url)
                } else {
                    io.reactivex.Single.error(IllegalArgumentException("Url is null"))
                }
            }
            else -> io.reactivex.Single.error(IllegalArgumentException("Unknown content type: ${ad.content}"))
        }
    }
}
