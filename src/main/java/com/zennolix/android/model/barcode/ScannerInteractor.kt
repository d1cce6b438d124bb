/*
 * Turns scanned barcodes or typed text into handler runs, choosing among scanner strategies built
 * from configuration and publishing each stage as an Event on a replaying stream. Strategies come
 * from an explicit ScannerConfiguration or from Configs, and loading from Configs may finish
 * later, announced by Found or NotFound. recognize, onTextResult and onExternalScan pick
 * strategies and collect matching handlers; dispatch then runs a single match at once, turns
 * several into a Recognized choice, or falls back or emits Unrecognized. The processing flag
 * blocks new input from the moment a decode starts until it fails or cancel is called; a
 * successful decode leaves it set. The class is also its own handler factory, wrapping InApp
 * handlers in count limits so matching can prefer handlers whose limit is not spent.
 */
package com.zennolix.android.model.barcode

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.analytics.InputSource
import app.build.AppEnvironment
import app.tracking.BarcodeRecognition
import app.tracking.BarcodeRecognitionResult
import app.tracking.HandlerRecognitionContext
import app.tracking.RecognitionContext
import barcode.FrameDecoder
import com.zennolix.android.dto.ScannerConfig
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.ui.common.base.RootUi
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Strategies are built with this instance as their factory, so every handler they hold passes
 * through create() below and may be count-limited.
 */
class ScannerInteractor : BarcodeHandler.HandlerFactory {
    /**
     * Pushed through subject; because it is a BehaviorSubject, a new subscriber first receives the
     * latest event.
     */
    sealed class Event {
        class Success(
            acceptResult: Any?,
            handler: BarcodeHandler,
            val barcodeContent: String,
            val barcodeType: BarcodeType?,
            val strategy: ScannerStrategy,
            val fallbackContext: HandlerRecognitionContext? = null
        ): Event() {
            /**
             * Both are nullable so accept runs the handler once; the first call clears them.
             */
            private var acceptResult: Any? = acceptResult
            private var handler: BarcodeHandler? = handler

            @MainThread
            fun accept(parentUi: RootUi): Completable {
                // A second call, or a decode that produced a null result, completes without
                // calling the handler.
                val handler = this.handler ?: return Completable.complete()
                val acceptResult = this.acceptResult ?: return Completable.complete()
                this.handler = null
                this.acceptResult = null
                return handler.accept(acceptResult, parentUi)
            }
        }

        /**
         * Emitted when the handler's decode errors; processing is cleared at the same time.
         */
        class Failed(val barcodeContent: String, val barcodeType: BarcodeType?) : Event()
        /**
         * Emitted when no handler matched and no fallback handler applies.
         */
        class Unrecognized(val barcodeContent: String, val barcodeType: BarcodeType?) : Event()

        object Processing : Event()
        object NotFound : Event()
        object Found : Event()

        /**
         * Emitted when several strategies matched; each Action starts its own decode when handled.
         */
        class Recognized(val actions: List<Action>) : Event() {
            class Action internal constructor(
                strategyHandler: ScannerStrategy.StrategyHandler,
                val strategy: ScannerStrategy,
                private val matchedCount: Int,
                private val context: RecognitionContext,
                private val barcodeContent: String,
                private val barcodeType: BarcodeType?
            ) {
                /**
                 * Cleared on the first handle call, so handling the same action again does
                 * nothing.
                 */
                private var pending: ScannerStrategy.StrategyHandler? = strategyHandler

                fun handle(interactor: ScannerInteractor) {
                    val pending = this.pending ?: return
                    this.pending = null
                    // An empty handler slug is reported as null in the recognition result.
                    val slug = pending.slug.takeIf(String::isNotEmpty)
                    val result = BarcodeRecognitionResult(
                        context = context,
                        handler = slug,
                        matchedCount = matchedCount,
                        recognizedStrategy = strategy.slug,
                        barcodeType = barcodeType
                    )
                    // matchedCount records how many candidates were offered alongside this one.
                    interactor.process(barcodeContent, barcodeType, pending.handler, strategy, result)
                }
            }
        }
    }

    val events: Observable<Event>
        get() = subject

    /**
     * Serialized because events come from callers, the config-loading callback on the io scheduler
     * and decode callbacks, possibly on different threads.
     */
    private val subject = BehaviorSubject.create<Event>().toSerialized()

    private val handlerFactory: BarcodeHandler.HandlerFactory
    /**
     * May be replaced once from the asynchronous config load, which writes it inside
     * synchronized(this).
     */
    var allStrategies = emptyList<ScannerStrategy>()
        private set

    /**
     * Holds only the latest decode subscription; starting a new decode disposes the previous one,
     * so only the newest result is emitted.
     */
    private var decoding: Disposable? = null
    private var configsLoading: Disposable? = null

    /**
     * Volatile because decode callbacks write it outside the synchronized methods that read it.
     */
    @Volatile
    private var processing = false

    constructor(env: AppEnvironment, configs: Configs, handlerFactory: BarcodeHandler.HandlerFactory) : this(env, configs, null, handlerFactory)

    constructor(scannerConfig: ScannerConfiguration, handlerFactory: BarcodeHandler.HandlerFactory) : this(null, null, scannerConfig, handlerFactory)

    private constructor(
        env: AppEnvironment?,
        configs: Configs?,
        scannerConfig: ScannerConfiguration?,
        factory: BarcodeHandler.HandlerFactory
    ) {
        // Must be assigned before createStrategies below, because those calls pass this as the
        // factory and create() delegates to handlerFactory.
        handlerFactory = factory
        // An explicit configuration wins; if it yields no strategies NotFound is emitted at once,
        // otherwise no event.
        if (scannerConfig != null) {
            allStrategies = ScannerStrategy.createStrategies(scannerConfig, handlerFactory = this)
            if (allStrategies.isEmpty()) {
                subject.onNext(Event.NotFound)
            }
        } else if (env != null && configs != null) {
            // The cached config is tried first; if it yields strategies, nothing is loaded later
            // and no Found event is emitted.
            val initialConfig = configs.getBarcodeConfig()
            allStrategies = initialConfig?.let {
                ScannerStrategy.createStrategies(it, handlerFactory = this)
            } ?: emptyList()
            if (allStrategies.isEmpty()) {
                // Otherwise strategies are built from the first loaded config; a loading error
                // becomes an empty list and therefore NotFound.
                configsLoading = configs.observeBarcodeConfigs()
                    .map {
                        ScannerStrategy.createStrategies(it, handlerFactory = this)
                    }
                    .toSingle()
                    .onErrorReturn { emptyList() }
                    .observeOn(Schedulers.io())
                    .subscribe { strategies ->
                        synchronized(this) { allStrategies = strategies }
                        subject.onNext(if (strategies.isEmpty()) Event.NotFound else Event.Found)
                    }
            }
        }
    }

    /**
     * The decode is requested before processing is set, and the previous decode is disposed, so a
     * late result of an earlier barcode cannot overwrite this one.
     */
    @Synchronized
    private fun process(
        barcodeContent: String,
        barcodeType: BarcodeType?,
        barcodeHandler: BarcodeHandler,
        strategy: ScannerStrategy,
        recognition: BarcodeRecognition
    ) {
        val response = barcodeHandler.decode(barcodeContent, barcodeType, strategy, recognition)
        processing = true
        subject.onNext(Event.Processing)
        decoding?.dispose()
        decoding = response.subscribe({ acceptResult ->
            subject.onNext(
                Event.Success(
                    acceptResult, barcodeHandler,
                    barcodeContent, barcodeType,
                    strategy
                )
            )
        }, {
            // Only failure resets the flag here; after Success the caller must call cancel before
            // new scans are accepted.
            processing = false
            subject.onNext(Event.Failed(barcodeContent, barcodeType))
        })
    }

    /**
     * Same flow as process, but the recognition context reports the fallback handler's slug; it
     * relies on dispatch's synchronized callers for locking.
     */
    private fun processWithFallback(
        barcodeContent: String,
        barcodeType: BarcodeType?,
        fallback: Pair<ScannerStrategy, ScannerStrategy.FallbackHandler>,
        context: RecognitionContext
    ) {
        val strategy = fallback.first
        val handler = fallback.second
        val handlerSlug = handler.slug
        val barcodeHandler = handler.handler
        // Wrap context with predefined handler slug
        val metricsContext = object : HandlerRecognitionContext {
            override val strategy get() = context.strategy
            override val duration get() = context.duration
            override val inputType get() = context.inputType
            override val handler = handlerSlug
        }

        val response = barcodeHandler.decode(barcodeContent, barcodeType, strategy, metricsContext)
        processing = true
        subject.onNext(Event.Processing)
        decoding?.dispose()
        // Success carries metricsContext as fallbackContext so the accepted result can still be
        // attributed to the fallback.
        decoding = response.subscribe({ acceptResult ->
            subject.onNext(
                Event.Success(
                    acceptResult, barcodeHandler,
                    barcodeContent, barcodeType,
                    strategy, metricsContext
                )
            )
        }, {
            processing = false
            subject.onNext(Event.Failed(barcodeContent, barcodeType))
        })
    }

    /**
     * Returns null rather than an empty list when no strategy matches; dispatch treats null as
     * "try the fallback". Example: A, B and C match and B's handler is over its limit, giving [A,
     * C].
     */
    private fun collectCandidates(
        barcodeContent: String,
        barcodeType: BarcodeType?,
        strategies: List<ScannerStrategy>
    ): List<Pair<ScannerStrategy, ScannerStrategy.StrategyHandler>>? {
        var out: ArrayList<Pair<ScannerStrategy, ScannerStrategy.StrategyHandler>>? = null
        var haveReachedLimit = false
        strategies.forEach { strategy ->
            val strategyHandler = findHandler(barcodeContent, barcodeType, strategy) ?: return@forEach
            if (!haveReachedLimit) haveReachedLimit = isLimitReached(strategyHandler)
            if (out == null) out = arrayListOf()
            out!!.add(Pair(strategy, strategyHandler))
        }
        // Exclude handlers which have reached the limit if it's possible
        if (haveReachedLimit && out != null && out!!.size > 1) {
            val belowLimit = arrayListOf<Pair<ScannerStrategy, ScannerStrategy.StrategyHandler>>()
            out!!.forEach {
                if (!isLimitReached(it.second)) belowLimit.add(it)
            }
            if (belowLimit.isEmpty()) {
                out = arrayListOf(out!!.last())
            } else {
                out = belowLimit
            }
        }
        return out
    }

    /**
     * Zero or one barcode is returned without checking handlers. Otherwise the first barcode with
     * any handler under its limit wins, then the first barcode that matched at all, then the first
     * barcode.
     */
    private fun chooseBarcode(barcodes: List<FrameDecoder.BarcodeResult>, strategies: List<ScannerStrategy>): FrameDecoder.BarcodeResult? {
        if (barcodes.size < 2) {
            return barcodes.firstOrNull()
        }
        var fallbackBarcode: FrameDecoder.BarcodeResult? = null
        barcodes.forEach { barcode ->
            strategies.forEach { strategy ->
                val handler = findHandler(barcode.content, barcode.type, strategy) ?: return@forEach
                if (!isLimitReached(handler)) {
                    return barcode
                }
                if (fallbackBarcode == null) fallbackBarcode = barcode
            }
        }
        return fallbackBarcode ?: barcodes.firstOrNull()
    }

    /**
     * Returns the first matching handler still under its limit, else the first matching one
     * already over it. A null barcodeType matches handlers of any type.
     */
    private fun findHandler(
        barcodeContent: String,
        barcodeType: BarcodeType?,
        strategy: ScannerStrategy
    ): ScannerStrategy.StrategyHandler? {
        var fallbackHandler: ScannerStrategy.StrategyHandler? = null
        return strategy.handlers.find { currentHandler ->
            if (currentHandler.matches(barcodeContent) && (barcodeType == null || barcodeType == currentHandler.barcodeType)) {
                if (!isLimitReached(currentHandler)) {
                    return@find true
                }
                if (fallbackHandler == null) fallbackHandler = currentHandler
            }
            return@find false
        } ?: fallbackHandler
    }

    /**
     * Null or "auto" selects every visible strategy. A named slug selects just that strategy, even
     * an invisible one, or nothing when the slug is unknown.
     */
    private fun pickStrategies(strategySlug: String?): List<ScannerStrategy> {
        val slug = if (strategySlug == null || strategySlug == "auto") {
            null
        } else {
            strategySlug
        }
        return if (slug != null) {
            listOfNotNull(allStrategies.find { it.slug == slug })
        } else {
            allStrategies.filter { !it.invisible }
        }
    }

    private fun dispatch(
        barcodeContent: String,
        barcodeType: BarcodeType?,
        candidates: List<Pair<ScannerStrategy, ScannerStrategy.StrategyHandler>>?,
        fallback: Pair<ScannerStrategy, ScannerStrategy.FallbackHandler>?,
        context: RecognitionContext
    ) {
        if (candidates == null) {
            if (fallback != null) {
                processWithFallback(barcodeContent, barcodeType, fallback, context)
            } else {
                subject.onNext(Event.Unrecognized(barcodeContent, barcodeType))
            }
        } else if (candidates.size > 1) {
            // Each action takes the handler's own barcodeType, not the scanned type.
            val actions = candidates.map { (strategy, strategyHandler) ->
                Event.Recognized.Action(
                    strategyHandler,
                    strategy,
                    candidates.size,
                    context,
                    barcodeContent,
                    strategyHandler.barcodeType
                )
            }
            subject.onNext(Event.Recognized(actions))
        } else {
            val (strategy, strategyHandler) = candidates.last()
            // A lone candidate that is over its limit is dropped silently: no event is emitted and
            // processing stays unset.
            if (!isLimitReached(strategyHandler)) {
                val slug = strategyHandler.slug.takeIf(String::isNotEmpty)
                val result = BarcodeRecognitionResult(
                    context = context,
                    handler = slug,
                    matchedCount = 1,
                    recognizedStrategy = strategy.slug,
                    barcodeType = barcodeType
                )
                process(barcodeContent, barcodeType, strategyHandler.handler, strategy, result)
            }
        }
    }

    /**
     * Ignored while a decode is in progress, and also when there are no barcodes to choose from.
     */
    @WorkerThread
    @Synchronized
    fun recognize(barcodes: List<FrameDecoder.BarcodeResult>, context: RecognitionContext) {
        if (processing) return
        val strategies = pickStrategies(context.strategy)
        val barcode = chooseBarcode(barcodes, strategies) ?: return
        val candidates = collectCandidates(barcode.content, barcode.type, strategies)
        // A fallback exists only when the context names a strategy present in the picked list. For
        // "auto", the picked strategies never have that slug, so the fallback is null.
        val fallback = context.strategy?.let { strategySlug ->
            val strategy = strategies.find { it.slug == strategySlug }
            strategy?.fallbackHandler?.let { handler ->
                Pair(strategy, handler)
            }
        }
        dispatch(barcode.content, barcode.type, candidates, fallback, context)
    }

    @Synchronized
    fun cancel() {
        processing = false
        decoding?.dispose()
        decoding = null
    }

    @Synchronized
    fun onTextResult(result: String, strategySlug: String?) {
        if (processing) return
        val strategies = pickStrategies(strategySlug)
        var candidates = collectCandidates(result, null, strategies)
        // When nothing matched but the requested strategy comes first in the picked list and has
        // handlers, its last handler is used anyway. Example: slug "x" with no matching handler
        // gives [(x, last handler of x)]. For null or "auto", the slug comparison rejects it.
        if (candidates == null) {
            val strategy = strategies.firstOrNull()?.let {
                if (it.slug != strategySlug || it.handlers.isEmpty()) {
                    null
                } else {
                    it
                }
            }
            if (strategy != null) {
                candidates = listOf(Pair(strategy, strategy.handlers.last()))
            }
        }
        val context = object : RecognitionContext {
            // Without a slug, the first picked strategy's slug is reported.
            override val strategy: String? = strategySlug ?: strategies.firstOrNull()?.slug
            override val duration: Int? = null
            override val inputType: InputSource = InputSource.ExternalScan
        }
        dispatch(result, null, candidates, null, context)
    }

    @Synchronized
    fun onExternalScan(result: String) {
        if (processing) return
        // Created through handlerFactory rather than this.create, so the handler is never
        // count-wrapped.
        val handler = handlerFactory.create(BarcodeHandler.HandlerType.Fns, null, emptyMap(), "")
            ?: return
        val strategy = ScannerStrategy(
            slug = "cb",
            invisible = false,
            uiContent = ScannerStrategy.UiContent(ScannerConfig.Strategy()),
            handlers = emptyList(),
            fallbackHandler = null,
            json = ""
        )
        val inputType = InputSource.ExternalScan
        process(result, null, handler, strategy, BarcodeRecognitionResult(null, "cb", "cb", null, null, inputType, null))
    }

    override fun create(
        handlerType: BarcodeHandler.HandlerType,
        barcodeType: BarcodeType?,
        params: Map<String, Any?>,
        paramsJson: String
    ): BarcodeHandler? {
        var handler = handlerFactory.create(handlerType, barcodeType, params, paramsJson) ?: return null
        // Only InApp handlers with a numeric count are wrapped. Example: count 3.0 gives a limit
        // of 3, while a string "3" leaves the handler unwrapped.
        if (handlerType == BarcodeHandler.HandlerType.InApp) {
            val count = params["count"]
            if (count is Number) {
                handler = CountLimitedHandler(handler, count.toInt())
            }
        }
        return handler
    }

    private fun isLimitReached(strategyHandler: ScannerStrategy.StrategyHandler): Boolean {
        // Handlers that are not count-wrapped never count as limited.
        val vendorHandler = strategyHandler.handler as? CountLimitedHandler ?: return false
        return vendorHandler.isLimitReached()
    }
}
