package com.zennolix.android.ui.barcodereader

import io.reactivex.MaybeObserver
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import app.analytics.ScanError
import androidx.annotation.MainThread
import com.zennolix.android.model.ReceiptInputModel
import com.zennolix.android.model.barcode.BarcodeHandler
import com.zennolix.android.model.barcode.BarcodeHandlerFactory
import com.zennolix.android.model.barcode.ScanRequest
import com.zennolix.android.model.barcode.ScannerConfiguration
import com.zennolix.android.model.barcode.ScannerInteractor
import com.zennolix.android.model.barcode.ScannerHandlerObserverException
import com.zennolix.android.model.barcode.ScannerStrategy
import com.zennolix.android.ui.common.AppPermission
import java.util.concurrent.atomic.AtomicInteger

/**
 * An observer for a session of [ScannerInteractor].
 */
@MainThread
class BarcodeScannerSession(
    private val scannerConfig: ScannerConfiguration,
    resultObserver: Observer<in ScanRequest>
) : io.reactivex.disposables.Disposable {

    /**
     * Starts at 1 for the session itself. Each ResultObserver adds 1 in onStart() and subtracts 1 when
     * it finishes. Example: two observers raise it to 3, both finish and it drops to 1, then
     * dispose() takes it to 0 and resultSubject completes.
     */
    private val activeCounter = AtomicInteger(1)

    private val resultSubject: Subject<ScanRequest> = PublishSubject.create<ScanRequest>()
        .toSerialized()

    private var lastError: ScanError? = null

    init {
        resultSubject.subscribe(resultObserver)
    }

    override fun isDisposed(): Boolean = resultSubject.hasComplete() || resultSubject.hasThrowable()

    /**
     * Releases the session's own reference.
     * [resultSubject] completes once no result observer is left.
     */
    override fun dispose() {
        if (activeCounter.decrementAndGet() == 0) resultSubject.onComplete()
    }

    /**
     * Creates a [ScannerInteractor] that reports to this session.
     * A [ScannerInteractor.Event.NotFound] event fails the session with a config error.
     */
    fun createScannerHandler(handlerFactory: BarcodeHandler.HandlerFactory): ScannerInteractor {
        val barcodeHandlerFactory = BarcodeHandlerFactory(handlerFactory, resultSubject)
        val scannerHandler = ScannerInteractor(scannerConfig, barcodeHandlerFactory)
        // Only NotFound events pass, and each one fails resultSubject with a ConfigError.
        scannerHandler.events
            .filter { it.isLiveResult }
            .flatMap(::configErrorResult)
            .subscribe(resultSubject)
        return scannerHandler
    }

    /**
     * Returns an observer whose result is passed on as a [ScanRequest] with the given [strategy].
     */
    fun observeResults(strategy: ScannerStrategy): MaybeObserver<ReceiptInputModel.ReceiptInputResult> {
        return ResultObserver(activeCounter, strategy, resultSubject)
    }

    /**
     * Stores an error that [emitLastError] reports later.
     */
    fun setError(errorType: ScanError) {
        // Overwrites any earlier error. Nothing is reported until emitLastError.
        lastError = errorType
    }

    /**
     * Fails [resultSubject] with the stored error, if there is one.
     */
    fun emitLastError() {
        // The error stays stored after emitting. Only setError or onCameraPermissionChanged
        // replace it.
        val lastErrorValue = lastError ?: return
        val error = ScannerHandlerObserverException(lastErrorValue)
        resultSubject.onError(error)
    }

    /**
     * Clears a stored camera access error when the camera permission changes.
     */
    fun onCameraPermissionChanged(permission: AppPermission) {
        // Other stored errors are kept.
        if (permission == AppPermission.Camera && lastError == ScanError.CameraAccessError) {
            lastError = null
        }
    }

    private val ScannerInteractor.Event.isLiveResult: Boolean
        get() = this is ScannerInteractor.Event.NotFound

    private fun configErrorResult(event: ScannerInteractor.Event): ObservableSource<ScanRequest> {
        val error = ScannerHandlerObserverException(ScanError.ConfigError)
        return Observable.error(error)
    }

    private class ResultObserver(
        private val counter: AtomicInteger,
        private val strategy: ScannerStrategy,
        private val subject: Subject<ScanRequest>
    ) : io.reactivex.observers.DisposableMaybeObserver<ReceiptInputModel.ReceiptInputResult>() {

        override fun onStart() {
            // The session has already completed, so there is nothing to report to.
            if (counter.incrementAndGet() == 1) {
                dispose()
            }
        }

        override fun onSuccess(result: ReceiptInputModel.ReceiptInputResult) {
            emitResult(result)
        }

        override fun onComplete() {
            // Completion without a value emits nothing but still releases this observer's count.
            emitResult(null)
        }

        override fun onError(e: Throwable) {
            // Errors go straight to the subject, and the count is not decreased.
            subject.onError(e)
        }

        private fun emitResult(result: ReceiptInputModel.ReceiptInputResult?) {
            val request = result?.let {
                ScanRequest(
                    it.receipt,
                    null,
                    strategy,
                    BarcodeHandler.HandlerType.Self,
                    it.metricsContext
                )
            }
            if (request != null) {
                subject.onNext(request)
            }
            // Reaching 0 means the session was disposed and this was the last active observer.
            if (counter.decrementAndGet() == 0) {
                subject.onComplete()
            }
        }
    }
}
