/*
 * Handles a manually entered receipt on the main thread. submitReceipt accepts one receipt per
 * resetSubmitting call, records metrics, and either hands the result to the observer registered
 * through observeResult or sends it through the ReceiptSender and marks it pending. showScanner
 * later navigates once the sender is idle. Every sender state change calls notifyChanged.
 */
package com.zennolix.android.model

import app.analytics.AnalyticsTracker
import app.analytics.InputSource
import androidx.annotation.MainThread
import app.cashback.CashbackController
import com.zennolix.android.model.barcode.FnsHandler
import com.zennolix.android.ui.barcodereader.BarcodeReaderUi
import com.zennolix.android.ui.common.base.RootUi
import app.recycler.PresenterExecutors
import navigation.Router
import app.receipt.ReceiptInputFragment
import app.receipts.ReceiptSender
import app.tracking.BarcodeRecognition
import app.tracking.BarcodeRecognitionResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class ReceiptInputModel(
        private val router: Router,
        private val metrics: AnalyticsTracker,
        private val receiptInteractor: ReceiptSender
) : AsyncQueryPresenter<Unit>(Unit, PresenterExecutors.mainThreadScheduler) {

    /**
     * Receipt text paired with the recognition metrics sent to the result observer.
     */
    class ReceiptInputResult(val receipt: String, val metricsContext: BarcodeRecognition)

    /**
     * Subject for the newest observer. observeResult replaces it and submitReceipt takes it, so it
     * delivers at most one result.
     */
    private var pendingResult: io.reactivex.subjects.MaybeSubject<ReceiptInputResult>? = null

    /**
     * True when the receipt went to the sender instead of an observer. showScanner clears it, so
     * it navigates once per submission.
     */
    private var resultPending = false
    /**
     * Blocks a second submission until resetSubmitting; compareAndSet lets only one caller
     * through.
     */
    private val submitting = AtomicBoolean()
    private val subscription = receiptInteractor.getStateChanges().subscribe { notifyChanged() }

    @MainThread
    fun showScanner(parentUi: RootUi) {
        // Needs a submission made, the sender no longer sending, and a result not yet handled.
        if (submitting.get() && !isInteractorBusy() && resultPending) {
            resultPending = false

            // If the router already holds the barcode screen, clear back to it; otherwise push a
            // CashbackController screen with the same two classes.
            val handler = FnsHandler.findBarcodeUi(router)
            if (handler != null) {
                router.clearTo(ReceiptInputFragment::class.java, BarcodeReaderUi::class.java)
            } else {
                parentUi.topBar.pushScreen(
                        CashbackController(),
                        "Unknown",
                        listOf(ReceiptInputFragment::class.java, BarcodeReaderUi::class.java),
                        null
                )
            }

            if (receiptInteractor.hasPendingCheck()) {
                parentUi.topBar.openTab("CBScanScreen")
            }
        }
    }

    @MainThread
    fun submitReceipt(receipt: String, barcodeType: String?, barcodeReaderDuration: Long) {
        if (submitting.compareAndSet(false, true)) {
            // The duration in ms becomes whole seconds with half rounding up: 2499 gives 2, 2500
            // gives 3.
            val metricsContext = BarcodeRecognitionResult(
                    (barcodeReaderDuration / 1000.0).roundToInt(), null, barcodeType,
                    null, null, InputSource.Manual, null)
            metrics.trackScanWithFallback(receipt, metricsContext)

            // The field is cleared before use, so a later submission cannot reach the same
            // observer.
            val observer = pendingResult
            pendingResult = null
            // When the observer has disposed, hasObservers is false and the receipt goes to the
            // sender.
            if (observer?.hasObservers() == true) {
                observer.onSuccess(ReceiptInputResult(receipt, metricsContext))
                router.clearTo(ReceiptInputFragment::class.java, BarcodeReaderUi::class.java)
            } else {
                resultPending = true
                receiptInteractor.sendReceiptDefault(receipt, metricsContext)
            }
        }
    }

    @MainThread
    fun observeResult(resultObserver: io.reactivex.MaybeObserver<ReceiptInputResult>): io.reactivex.disposables.Disposable {
        // Completing the old subject ends its observer with no value, so only the newest observer
        // can get a result.
        pendingResult?.onComplete()
        val subject = io.reactivex.subjects.MaybeSubject.create<ReceiptInputResult>().also { pendingResult = it }
        // onTerminateDetach drops the observer reference after termination.
        subject.onTerminateDetach().subscribe(resultObserver)
        return SubjectDisposable(subject)
    }

    override fun loadData(query: Unit) {
    }

    fun isInteractorBusy() = receiptInteractor.isSending()

    @MainThread
    fun resetSubmitting() {
        submitting.set(false)
    }

    private class SubjectDisposable(private val subject: io.reactivex.subjects.MaybeSubject<*>) : io.reactivex.disposables.Disposable {

        /**
         * Reports disposed once no observer remains subscribed; dispose completes the subject.
         */
        override fun isDisposed(): Boolean = !subject.hasObservers()

        override fun dispose() {
            subject.onComplete()
        }
    }
}
