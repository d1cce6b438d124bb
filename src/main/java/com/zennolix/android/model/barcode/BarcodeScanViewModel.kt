/*
 * Drives a barcode scanning screen by turning scanner-interactor events and image-decode results
 * into UI state, then calling notifyChanged so the UI re-reads that state. That state includes
 * canScan, resultPending, scanSection, sectionShown and the flag properties. Both result streams
 * are subscribed in init, and most handlers run under the instance lock. Strategy items and
 * barcode types are built from the strategy list and rebuilt when the interactor reports Found.
 * External deep links and image reads that arrive before attachment or before strategies exist are
 * parked in pendingExternalAction and replayed later. Success events wait in pendingStrategyEvent
 * until a parent RootUi attaches, and dispose must be called to drop the subscriptions.
 */
package com.zennolix.android.model.barcode

import app.analytics.AnalyticsTracker
import app.analytics.InputSource
import app.analytics.ScanError
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import app.build.AppEnvironment
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.barcode.ScannerInteractor.Event as ScannerEvent
import com.zennolix.android.ui.barcodereader.BarcodeImageDecoder
import com.zennolix.android.ui.barcodereader.ManualEnterLinkHandler
import com.zennolix.android.ui.barcodereader.ScannerOption
import com.zennolix.android.ui.barcodereader.ScannerStrategyBinding
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R
import barcode.FrameDecoder
import app.inapp2.InAppMessage
import app.navigation.Navigator
import app.receipt.ReceiptScreen
import app.recycler.PresenterExecutors
import app.tracking.RecognitionContext
import app.util.LastValueDelegate
import kotlin.math.roundToInt

/**
 * Acts both as the presenter and as an Rx Disposable, so its owner must dispose it to release the
 * interactor and decoder subscriptions added in init.
 */
class BarcodeScanViewModel(
    private val env: AppEnvironment,
    private val time: TimeSource,
    private val metrics: AnalyticsTracker,
    private val interactor: ScannerInteractor,
    private val navigationHelper: Navigator,
    private val deepLinkHandler: ManualEnterLinkHandler,
    private val imageReaderUseCase: BarcodeImageDecoder,
    scannerStrategies: List<ScannerStrategy>,
    private val initialStrategySlug: String?
) : AsyncQueryPresenter<Unit>(Unit, PresenterExecutors.backgroundScheduler), io.reactivex.disposables.Disposable {
    /**
     * Holds the strategy slug and the seconds spent on it when help was shown, with 0 when help
     * was requested manually; resetToDefault clears it.
     */
    private var slugDurationPair: Pair<String, Int>? = null

    /**
     * Holds the strategy slug recorded when the image picker was launched; onImageSelected reads
     * it to send the gallery-appear event.
     */
    private var metricsGalleryAppearOneShotFlag by LastValueDelegate<String?>(null)
    /**
     * Replaces the input source reported with scan errors; when null, reportScanError falls back
     * to InputSource.Scan. A Processing event clears it.
     */
    private var metricsInputTypeOverride by LastValueDelegate<InputSource?>(null)
    /**
     * Takes the value canScan had when a Processing or Recognized event arrived.
     */
    var isNeedNoiseOneShotFlag by LastValueDelegate(false)
        private set
    var shouldGoBackOneShotFlag by LastValueDelegate(false)
        private set
    /**
     * Names the error message the UI should show; the UI passes the same value back through
     * onInAppAction.
     */
    var inAppOneShotFlag by LastValueDelegate<ScannerErrorType?>(null)
        private set

    var resultPending = false
        private set
    var cameraErrorShown = false
        private set

    /**
     * While true, onBarcodesRecognized drops camera frames. It is volatile because that method
     * reads it without taking the lock.
     */
    @Volatile
    private var sectionShown = false

    /**
     * Holds a Success event until onParentUiAttached can hand it a RootUi.
     */
    @Volatile
    private var pendingStrategyEvent: ScannerEvent.Success? = null

    /**
     * Holds a deep link or image read that could not run yet; Found events and
     * handlePendingExternalAction replay it.
     */
    @Volatile
    private var pendingExternalAction: ExternalScanAction? = null

    /**
     * Only onCameraError changes this, and only to false, so after a camera error every
     * recomputation of canScan yields false.
     */
    @Volatile
    var cameraAvailable = true
        private set

    @Volatile
    private var parentVisible = true

    /**
     * Holds the union of barcode types handled by all strategies; it limits what the image decoder
     * looks for.
     */
    private var barcodeTypes = collectBarcodeTypes(scannerStrategies)
    val allBarcodeTypes = BarcodeType.values().toSet()

    var strategyItems = buildItems(scannerStrategies)
        private set
    var canScan = strategyItems.isNotEmpty()
        private set

    /**
     * Starts with the first item's code, or an empty string when there are no items.
     * onStrategySelected replaces it, and it serves as the recognition context for camera frames.
     */
    @Volatile
    private var recognition = PendingRecognition(strategyItems.firstOrNull()?.code.orEmpty())

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        disposables.add(interactor.events.subscribe { onScannerEvent(it) })
        disposables.add(imageReaderUseCase.results.subscribe { onImageDecoded(it) })
    }

    @Synchronized
    private fun onImageDecoded(result: BarcodeImageDecoder.Result) {
        // Records the input source before any error is reported, so the metrics name the image's
        // source rather than the camera.
        setInputType(result.context.inputType)
        canScan = cameraAvailable && strategyItems.isNotEmpty()
        resultPending = false
        when (result) {
            is BarcodeImageDecoder.Result.DecodeSuccess -> {
                // A decode that yields barcodes is sent to the interactor with the decoder's own
                // context; an empty result is reported as NoCode instead.
                if (result.barcodes.isNotEmpty()) {
                    sectionShown = false
                    interactor.recognize(result.barcodes, result.context)
                    notifyChanged()
                } else {
                    reportScanError(ScanError.NoCode)
                    inAppOneShotFlag = ScannerErrorType.ImageNoCode
                    sectionShown = true
                    notifyChanged()
                }
            }
            else -> {
                // DecodeNotFound maps to ImageLoadError, and every other non-success result maps
                // to HandlerError; both are tracked as OtherError.
                val inApp = if (result is BarcodeImageDecoder.Result.DecodeNotFound) {
                    ScannerErrorType.ImageLoadError
                } else {
                    ScannerErrorType.HandlerError
                }
                reportScanError(ScanError.OtherError)
                inAppOneShotFlag = inApp
                sectionShown = true
                notifyChanged()
            }
        }
    }

    @Synchronized
    private fun onScannerEvent(event: ScannerEvent) {
        when (event) {
            is ScannerEvent.NotFound -> if (!canScan) {
                inAppOneShotFlag = ScannerErrorType.InvalidConfig
                sectionShown = true
                notifyChanged()
                reportScanError(ScanError.ConfigError)
            }
            is ScannerEvent.Found -> {
                // Rebuilds items and barcode types from the interactor's full strategy list. The
                // pending action is cleared before it is handled, so a handler that parks it again
                // is not overwritten.
                val strategies = interactor.allStrategies
                strategyItems = buildItems(strategies)
                barcodeTypes = collectBarcodeTypes(strategies)
                pendingExternalAction.let {
                    pendingExternalAction = null
                    if (it != null) {
                        handleExternalAction(it)
                    } else {
                        canScan = cameraAvailable && strategyItems.isNotEmpty()
                        notifyChanged()
                    }
                }
            }
            is ScannerEvent.Processing -> {
                // Captures canScan before it is switched off, so the flag reflects whether
                // scanning was active when processing began.
                isNeedNoiseOneShotFlag = canScan
                metricsInputTypeOverride = null
                canScan = false
                resultPending = true
                notifyChanged()
            }
            is ScannerEvent.Success -> {
                val currentStrategy = recognition.strategy
                // A result from a strategy other than the selected one is tracked as
                // IncorrectStrategy unless "auto" is selected. For example, selecting "a" and
                // getting a result from "b" logs the error, but the event is still kept.
                if (currentStrategy != "auto" && event.strategy.slug != currentStrategy) {
                    reportScanError(ScanError.IncorrectStrategy, event.barcodeContent, event.barcodeType)
                }
                event.fallbackContext?.let { metrics.trackScanFallback(event.barcodeContent, env.isOnline, event.barcodeType, it) }
                // The event is not handled here; onParentUiAttached delivers it once a RootUi is
                // available.
                pendingStrategyEvent = event
                notifyChanged()
            }
            is ScannerEvent.Recognized -> {
                resultPending = false
                isNeedNoiseOneShotFlag = canScan
                val actions = event.actions
                    .map { ScannerOption.ActionOption(it) }
                    .toList()
                // The actions section opens only when the event carries at least one action.
                if (actions.isNotEmpty()) {
                    scanSection = ScanSection(R.string.scannerActionHeaderStrategySelection, actions)
                    sectionShown = true
                    notifyChanged()
                }
            }
            is ScannerEvent.Failed -> {
                // Unlike the other recomputations, this one ignores whether any strategy items
                // exist.
                canScan = cameraAvailable
                resultPending = false
                inAppOneShotFlag = ScannerErrorType.HandlerError
                sectionShown = true
                notifyChanged()
                reportScanError(ScanError.HandlerError, event.barcodeContent, event.barcodeType)
            }
            is ScannerEvent.Unrecognized -> {
                inAppOneShotFlag = ScannerErrorType.HandlerNotFound
                sectionShown = true
                notifyChanged()
                reportScanError(ScanError.TypeError, event.barcodeContent, event.barcodeType)
            }
        }
    }

    private fun resetSection() {
        sectionShown = false
        scanSection = null
    }

    /**
     * Returns an empty set for an empty list; duplicate types across handlers collapse into one
     * entry.
     */
    private fun collectBarcodeTypes(strategies: List<ScannerStrategy>): MutableSet<BarcodeType> {
        val types = HashSet<BarcodeType>()
        strategies.forEach { strategy -> types.addAll(strategy.handlers.map { it.barcodeType }) }
        return types
    }

    /**
     * Uses three cases. An initial slug that matches an invisible strategy yields only that
     * strategy. Fewer than two visible strategies yield one item, either the visible one or
     * strategies[0] even if that one is invisible. Otherwise every visible strategy gets an item,
     * indexed in list order. An empty list yields an empty result.
     */
    private fun buildItems(strategies: List<ScannerStrategy>): List<ScannerStrategyBinding.Item> {
        if (initialStrategySlug != null) {
            val selected = strategies.firstOrNull { it.slug == initialStrategySlug }
            if (selected != null && selected.invisible) {
                return listOf(createItem(0, selected, selected.uiContent))
            }
        }
        val items = strategies.filter { !it.invisible }
        if (items.size < 2 && strategies.isNotEmpty()) {
            val strategy = items.firstOrNull() ?: strategies[0]
            return listOf(createItem(0, strategy, strategy.uiContent))
        }
        // Checks only visible strategies; in the example of two visible strategies where neither
        // has manualInput, the auto item loses its button.
        val canManualInput = items.any { it.uiContent.manualInput != null }
        return items.mapIndexed { i, strategy ->
            // The auto strategy keeps its button only when some strategy offers manual input
            val content = if (strategy.slug == "auto") {
                strategy.uiContent.copy(button = if (canManualInput) strategy.uiContent.button else null)
            } else {
                strategy.uiContent
            }
            createItem(i, strategy, content)
        }
    }

    private fun handleExternalAction(action: ExternalScanAction) {
        when (action) {
            is ExternalScanAction.DeepLink -> handleExternalDeepLink(action)
            is ExternalScanAction.ReadImage -> onImageSelected(action.inputType, action.imageUri)
        }
    }

    /**
     * The last argument is true once the camera has failed, so the deep-link handler knows no
     * camera is available.
     */
    private fun openDeepLink(deepLink: String, strategy: ScannerStrategy) {
        metrics.trackScanButtonClick(recognition.strategy, deepLink)
        deepLinkHandler.handleDeepLink(deepLink, strategy, !cameraAvailable)
    }

    /**
     * An empty strategy slug is reported as null rather than as an empty string.
     */
    private fun reportScanError(error: ScanError, text: String? = null, type: BarcodeType? = null) {
        metrics.trackScanError(
            text, env.isOnline, type, metricsInputTypeOverride ?: InputSource.Scan,
            error, recognition.strategy.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * Runs when a delivered Success event's UI completes. It cancels the interactor, clears the
     * section and re-enables scanning if the camera and strategies allow it.
     */
    @Synchronized
    private fun restartScan() {
        canScan = cameraAvailable && strategyItems.isNotEmpty()
        interactor.cancel()
        resultPending = false
        resetSection()
        notifyChanged()
    }

    /**
     * Scanning is disabled and the input is marked external even when the link is deferred. A
     * deferred link is replayed by a Found event or by handlePendingExternalAction. A
     * ScannerResult also waits while no strategy items exist, because the text needs a strategy to
     * resolve against.
     */
    fun handleExternalDeepLink(deepLink: ExternalScanAction.DeepLink) {
        canScan = false
        metricsInputTypeOverride = InputSource.ExternalScan
        if (!isAttached) {
            pendingExternalAction = deepLink
            return
        }
        when (deepLink) {
            is ExternalScanAction.DeepLink.ScannerResult -> {
                if (strategyItems.isEmpty()) {
                    pendingExternalAction = deepLink
                    return
                }
                interactor.onTextResult(deepLink.result, deepLink.strategy)
            }
            is ExternalScanAction.DeepLink.UploadCheck -> interactor.onExternalScan(deepLink.result)
        }
    }

    /**
     * The first auto item that has help is moved to the end of the list. For example, items A
     * (auto, help), B (help) and C (no help) give [B, A]. If only the auto item has help, the
     * section still opens, but helpOptions is empty, so nothing is tracked.
     */
    @Synchronized
    fun showHelp(isManual: Boolean) {
        var auto: ScannerOption.HelpOption? = null
        val helpOptions = strategyItems.mapNotNull { item ->
            val help = item.help ?: return@mapNotNull null
            val helpOption = ScannerOption.HelpOption(item.iconUrl, item.strategy, help)
            if (auto == null && item.isAuto) {
                auto = helpOption
                null
            } else {
                helpOption
            }
        }
        val items = helpOptions.let { if (auto == null) it else it + auto!! }.takeIf { it.isNotEmpty() }
        if (items != null) {
            scanSection = ScanSection(R.string.scannerActionHeaderHelp, items)
            sectionShown = true
            notifyChanged()
        }
        if (helpOptions.isNotEmpty()) {
            // Duration is computed from selectedAt, so it is non-null here.
            slugDurationPair = recognition.strategy to (if (isManual) 0 else recognition.duration!!)
            metrics.trackScanHintAppear(recognition.strategy)
        }
    }

    /**
     * Clears the field before handling, so an action that must wait again can park itself anew.
     */
    fun handlePendingExternalAction() {
        val pendingAction = pendingExternalAction
        pendingExternalAction = null
        if (pendingAction != null) {
            handleExternalAction(pendingAction)
        }
    }

    /**
     * The branch order decides the outcome. The secondary button clears the back stack for
     * ImageLoadError and otherwise resets to default. The primary button clears the back stack for
     * HandlerError or InvalidConfig, reopens the picker for image errors, and re-enables scanning
     * for HandlerNotFound only while no result is pending.
     */
    fun onInAppAction(inApp: ScannerErrorType, buttonType: InAppMessage.InAppAction.ButtonKind) {
        val isSecondaryButton = buttonType === InAppMessage.InAppAction.ButtonKind.Secondary
        resetSection()
        when {
            inApp === ScannerErrorType.ImageLoadError && isSecondaryButton -> navigationHelper.clearBackStack()
            isSecondaryButton -> resetToDefault()
            inApp === ScannerErrorType.HandlerError || inApp === ScannerErrorType.InvalidConfig -> {
                navigationHelper.clearBackStack()
            }
            inApp === ScannerErrorType.ImageLoadError || inApp === ScannerErrorType.ImageNoCode -> openImagePicker()
            inApp === ScannerErrorType.HandlerNotFound && !resultPending -> {
                canScan = cameraAvailable && strategyItems.isNotEmpty()
                notifyChanged()
            }
            inApp === ScannerErrorType.InvalidConfig -> {
                shouldGoBackOneShotFlag = true
                notifyChanged()
            }
        }
    }

    /**
     * For the auto item, two or more manual-input options open a selection section, exactly one
     * opens its deep link directly, and none does nothing. Other items open their button's deep
     * link if one exists.
     */
    @Synchronized
    fun onStrategyItemClick(item: ScannerStrategyBinding.Item) {
        if (item.isAuto) {
            val manualInputs = strategyItems.mapNotNull { option ->
                option.manualInput?.let { ScannerOption.ManualInputOption(option.strategy, it) }
            }.toList()
            when {
                manualInputs.size > 1 -> {
                    scanSection = ScanSection(R.string.scannerActionHeaderManualInput, manualInputs)
                    sectionShown = true
                    notifyChanged()
                }
                manualInputs.size == 1 -> manualInputs.first().let { openDeepLink(it.text, it.strategy) }
            }
        } else {
            item.button?.deeplink?.let { openDeepLink(it, item.strategy) }
        }
    }

    /**
     * A new PendingRecognition restarts the duration clock. A change is tracked only when the user
     * picks a different slug.
     */
    fun onStrategySelected(slug: String, fromUser: Boolean) {
        val recognition = recognition
        if (fromUser && recognition.strategy != slug) {
            metrics.trackScanStrategyChange(recognition.strategy, slug)
        }
        this.recognition = PendingRecognition(slug)
    }

    /**
     * Marking the section shown blocks camera frames while the event's UI runs; when that
     * completes, restartScan resumes scanning.
     */
    fun onParentUiAttached(parentUi: RootUi, visible: Boolean) {
        parentVisible = visible
        pendingStrategyEvent.let {
            if (it != null) {
                pendingStrategyEvent = null
                sectionShown = true
                disposables.add(it.accept(parentUi).subscribe { restartScan() })
            }
        }
    }

    /**
     * The strategy is recorded only when the navigator reports that it handled the picker intent.
     */
    fun openImagePicker() {
        if (navigationHelper.handleActivityResult(Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            }, 42)
        ) {
            metricsGalleryAppearOneShotFlag = recognition.strategy
        }
    }

    override fun onCleared() {
        super.onCleared()
        resetSection()
    }

    /**
     * Returns null when there is no auto item, when it has no button, or when the button title is
     * null or empty.
     */
    fun autoButtonTitle(): String? {
        val item = strategyItems.firstOrNull { it.isAuto } ?: return null
        return item.button?.title.takeIf { it?.isNotEmpty() == true }
    }

    /**
     * Without an auto button, it falls back to presenting ReceiptScreen.
     */
    fun openAutoStrategy() {
        val autoItem = strategyItems.firstOrNull { it.isAuto }
        if (autoItem?.button != null) {
            onStrategyItemClick(autoItem)
        } else {
            navigationHelper.presentScreen(ReceiptScreen(), "Unknown", !cameraAvailable)
        }
    }

    @Synchronized
    fun onStrategyOptionClick(item: ScannerOption) {
        if (item is ScannerOption.ManualInputOption) {
            openDeepLink(item.text, item.strategy)
        } else if (item is ScannerOption.ActionOption) {
            item.action.handle(interactor)
        }
        resetSection()
    }

    /**
     * Frames are ignored while a section or pending result holds the screen.
     */
    fun onBarcodesRecognized(barcodes: List<FrameDecoder.BarcodeResult>) {
        if (!sectionShown) {
            interactor.recognize(barcodes, recognition)
        }
    }

    /**
     * Scanning stops for good, since cameraAvailable never returns to true. CameraError shows the
     * camera error state, and any other value, including null, asks the UI to go back.
     */
    @Synchronized
    fun onCameraError(error: ScanError?) {
        cameraAvailable = false
        canScan = false
        if (error != null) {
            reportScanError(error)
        }
        if (error === ScanError.CameraError) {
            cameraErrorShown = true
            notifyChanged()
        } else {
            shouldGoBackOneShotFlag = true
            notifyChanged()
        }
    }

    /**
     * For example, with the camera available, the parent visible and items present, shouldScan is
     * true; if a result is pending, canScan stays as it is and nothing is notified. When
     * shouldScan is false, the screen is asked to go back and scanning is turned off.
     */
    fun resetToDefault() {
        resetSection()
        slugDurationPair = null
        val shouldScan = cameraAvailable && parentVisible && (canScan || strategyItems.isNotEmpty())
        if (!shouldScan) {
            shouldGoBackOneShotFlag = true
        }
        if (!shouldScan || !resultPending) {
            canScan = shouldScan
            notifyChanged()
        }
    }

    /**
     * A null uri only sends the gallery metric. Without attachment or strategy items, the read is
     * parked and replayed later. The decode context keeps the original selectedAt, so its duration
     * still counts from when the strategy was selected.
     */
    fun onImageSelected(inputType: InputSource, uri: Uri?) {
        if (inputType === InputSource.Gallery) {
            metricsGalleryAppearOneShotFlag?.let {
                val event = metrics.EventBuilder("ScanScreenGalleryAppear")
                event.putParam("ScanStrategy", it)
                event.send()
            }
        }
        if (uri != null) {
            canScan = false
            setInputType(inputType)
            if (isAttached && strategyItems.isNotEmpty()) {
                sectionShown = true
                resultPending = true
                notifyChanged()
                imageReaderUseCase.scan(
                    PendingRecognition(recognition.strategy, recognition.selectedAt, inputType),
                    uri,
                    barcodeTypes
                )
            } else {
                pendingExternalAction = ExternalScanAction.ReadImage(uri, inputType)
            }
        }
    }

    private fun setInputType(inputType: InputSource?) {
        metricsInputTypeOverride = inputType
    }

    /**
     * The presenter's query mechanism is not used; state changes flow through notifyChanged
     * instead.
     */
    override fun loadData(query: Unit) {}

    private fun createItem(index: Int, strategy: ScannerStrategy, uiContent: ScannerStrategy.UiContent) =
        ScannerStrategyBinding.Item(index, strategy, uiContent)

    /**
     * Drops the interactor, decoder and Success-event subscriptions together.
     */
    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed() = disposables.isDisposed

    /**
     * Holds the option list currently offered; it is set by Recognized events, showHelp and
     * onStrategyItemClick, and resetSection clears it.
     */
    var scanSection: ScanSection? = null
        private set

    class ScanSection(@StringRes val headerTextId: Int, val items: List<ScannerOption>)

    /**
     * Declared inner so that it can read the clock for selectedAt and duration.
     */
    private inner class PendingRecognition(
        override val strategy: String,
        val selectedAt: Long = time.nowMillis(),
        override val inputType: InputSource = InputSource.Scan
    ) : RecognitionContext {
        // Seconds elapsed since the strategy was selected
        override val duration: Int?
            get() = ((time.nowMillis() - selectedAt) / 1000.0).roundToInt()
    }
}
