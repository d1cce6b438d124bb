/*
 * Serves native mosaic block elements from a set of providers. It caches results per block key and
 * signals the UI when new data arrives. load picks the provider registered for the key's id and
 * returns a cached result if there is one. Otherwise it loads synchronously from a blocking
 * provider, or starts one asynchronous load per provider class and returns a placeholder
 * meanwhile. The cache and the loader map are changed only under the cache lock. Finished loads
 * and provider changes emit on a debounced updates stream.
 */
package app.mosaic

import android.util.Log
import app.home.mosaic.BlockingMosaicProvider
import app.home.mosaic.MosaicElementsSource
import app.mosaic.BlockProvider.BlockResult
import app.mosaic.MosaicKey as BlockKey
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.model.awaitValue
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class NativeMosaicRepository(
    private val scheduler: Scheduler,
    vararg providers: MosaicNativeProvider
) : BlockProvider {

    private val updates: Observable<Unit>

    /**
     * The outer key is the block id and the inner key is the full key, so clearing by id drops
     * every cached variant of that element.
     */
    private val cache = hashMapOf<String, HashMap<BlockKey, BlockResult>>()
    /**
     * Built in init. If two providers declare the same element id, toMap keeps the later provider.
     */
    private val providersByElement: Map<String, MosaicNativeProvider>
    /**
     * Holds at most one loader per provider class. Its subject completes when the load succeeds,
     * fails or is disposed, and its Disposable cancels the load. Guarded by the cache lock.
     */
    private val elementItemsLoaders = hashMapOf<Class<*>, Pair<CompletableSubject, Disposable>>()
    private val refreshableProviders: List<MosaicElementsSource>
    private val disposables = CompositeDisposable()
    /**
     * Serialized because onNext is called from scheduler threads, from provider change callbacks
     * and from the caller's thread.
     */
    private val updateSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()

    private fun cacheElements(key: BlockKey, result: BlockResult) {
        synchronized(cache) {
            cache.getOrPut(key.id) { hashMapOf() }[key] = result
        }
    }

    /**
     * A provider change clears cached results for its element ids and disposes its loader, so the
     * next load starts afresh; the update is then signalled.
     */
    private fun invalidateProvider(provider: MosaicNativeProvider, unit: Unit) {
        synchronized(cache) {
            provider.elementKeys.forEach { cache[it]?.clear() }
            elementItemsLoaders.remove(provider.javaClass)?.second?.dispose()
        }
        updateSubject.onNext(Unit)
    }

    private fun requestElements(provider: MosaicNativeProvider, key: BlockKey): BlockResult {
        // Once this provider's loader has completed, results are read directly from the provider.
        // An empty Maybe gives null, which becomes EmptyResult.
        val result = synchronized(cache) { elementItemsLoaders[provider.javaClass]?.first }
        if (result?.hasComplete() == true) {
            return provider.observeElementItems(key).blockingGet()?.let {
                BlockResult.ElementsResult(it)
            } ?: BlockResult.EmptyResult
        }

        synchronized(cache) {
            // Only the first request per provider class starts a load, and that load uses the
            // starting request's key. Later requests during the load just get placeholders.
            if (provider.javaClass !in elementItemsLoaders) {
                elementItemsLoaders[provider.javaClass] = CompletableSubject.create().let { subject ->
                    subject to provider.observeElementItems(key)
                        .doOnSuccess { onElementsLoaded(provider, key, it) }
                        .doOnComplete { cacheEmptyResult(key) }
                        .doOnDispose { completeSubject(subject) }
                        .ignoreElement()
                        .subscribeOn(scheduler)
                        .subscribe({ onLoadCompleted(subject) }, { error -> onLoadFailed(subject, key, error) })
                }
            }
        }

        // The placeholder uses whatever params the provider's getElement returns for the key.
        return BlockResult.PlaceholderResult(provider.getElement(key))
    }

    private fun onElementsLoaded(provider: MosaicNativeProvider, key: BlockKey, elements: List<Any>) {
        // updateElement decides caching: when it returns false, the elements are not cached.
        if (provider.updateElement(key, elements)) {
            cacheElements(key, BlockResult.ElementsResult(elements))
        }
    }

    private fun onLoadCompleted(subject: CompletableSubject) {
        subject.onComplete()
        updateSubject.onNext(Unit)
    }

    private fun onLoadFailed(subject: CompletableSubject, key: BlockKey, error: Throwable) {
        subject.onComplete()
        if (CrashLogger.isLoggingEnabled()) {
            val message = "Native provider failed to get elements for block ${key.id}: ${error.describeThrowable()}"
            Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    private fun completeSubject(subject: CompletableSubject) {
        subject.onComplete()
    }

    private fun cacheEmptyResult(key: BlockKey) {
        cacheElements(key, BlockResult.EmptyResult)
    }

    @Throws(IOException::class)
    override fun load(key: BlockKey): BlockResult {
        // An unknown id throws UnknownElementException, which MosaicPageMapper catches.
        val provider = providersByElement[key.id] ?: throw MosaicNativeProvider.UnknownElementException(key)

        // A cache hit returns without touching the provider.
        synchronized(cache) { cache[key.id]?.get(key) }?.let { return it }

        val result = if (provider is BlockingMosaicProvider) {
            provider.loadElements(key)?.let { BlockResult.ElementsResult(it) } ?: BlockResult.EmptyResult
        } else {
            requestElements(provider, key)
        }

        // EmptyResult is always cached, and ElementsResult only when the provider accepts it.
        // PlaceholderResult is never cached, so later calls ask again.
        if (result is BlockResult.EmptyResult || (result is BlockResult.ElementsResult && provider.updateElement(key, result.elementItems))) {
            cacheElements(key, result)
        }

        return result
    }

    /**
     * Clears every cached result and disposes every loader, then invalidates refreshable sources.
     * No update is emitted here.
     */
    override fun invalidate() {
        synchronized(cache) {
            cache.values.forEach { it.clear() }
            elementItemsLoaders.values.forEach { it.second.dispose() }
            elementItemsLoaders.clear()
        }
        refreshableProviders.forEach { it.invalidate() }
    }

    @Throws(IOException::class, TimeoutException::class)
    override fun loadWithTimeout(key: BlockKey, timeout: Long, unit: TimeUnit): List<Any> {
        val provider = providersByElement[key.id] ?: throw MosaicNativeProvider.UnknownElementException(key)
        // Waits up to the timeout for a running loader, where false means time ran out. With no
        // loader the chain yields null, and there is no wait and no throw.
        if (synchronized(cache) { elementItemsLoaders[provider.javaClass]?.first }?.blockingAwait(timeout, unit) == false) {
            throw TimeoutException()
        }

        // A cached EmptyResult is returned as an empty list.
        synchronized(cache) { cache[key.id]?.get(key) }?.let { result ->
            return (result as? BlockResult.ElementsResult)?.elementItems ?: emptyList()
        }

        val loadedElements = if (provider is BlockingMosaicProvider) {
            provider.loadElements(key)
        } else {
            // For a non-blocking provider, the value is awaited for up to the same timeout again.
            provider.observeElementItems(key).awaitValue(timeout, unit)
        }

        // A null result is not cached here, unlike the EmptyResult caching in load.
        if (loadedElements != null && provider.updateElement(key, loadedElements)) {
            cacheElements(key, BlockResult.ElementsResult(loadedElements))
        }

        return loadedElements ?: emptyList()
    }

    override fun getUpdates(): Observable<Unit> = updates

    init {
        // Signals within 64 ms are merged into one main-thread emission. For example, three loads
        // finishing 10 ms apart produce a single update.
        updates = updateSubject
            .debounce(64, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

        val elements = mutableListOf<Pair<String, MosaicNativeProvider>>()
        providers.forEach { provider ->
            disposables.add(provider.observeChanges().subscribe { invalidateProvider(provider, it) })

            elements += provider.elementKeys.map { it to provider }
        }

        providersByElement = elements.toMap()
        refreshableProviders = providers.filterIsInstance<MosaicElementsSource>()
    }
}
