/*
 * Builds barcode handlers by delegating to another factory, except that the Self type is served by
 * a private singleton. Every non-null handler is wrapped in ObservingHandler, so each successful
 * decode pushes a ScanRequest into the shared subject. SelfHandler's decode only packages the
 * content and metrics context, and its accept unpacks that package later on the main thread.
 */
package com.zennolix.android.model.barcode

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.android.model.barcode.BarcodeHandler.HandlerType
import com.zennolix.android.ui.barcodereader.BarcodeReaderUi
import com.zennolix.android.ui.common.base.RootUi
import app.image.getAppComponent
import app.receipt.ReceiptInputFragment
import app.tracking.BarcodeRecognition
import app.tracking.HandlerRecognitionContext

/**
 * Wraps [BarcodeHandler.HandlerFactory] adding barcode observing feature to every created handler
 * and handling [HandlerType.Self] by itself.
 */
class BarcodeHandlerFactory(
    private val factory: BarcodeHandler.HandlerFactory,
    private val observerSubject: Subject<ScanRequest>
) : BarcodeHandler.HandlerFactory {

    override fun create(
        handlerType: HandlerType,
        barcodeType: BarcodeType?,
        params: Map<String, Any?>,
        paramsJson: String
    ): BarcodeHandler? {
        val handler = when (handlerType) {
            // Self never reaches the wrapped factory, so that factory does not need to handle this
            // type.
            HandlerType.Self -> SelfHandler
            else -> factory.create(handlerType, barcodeType, params, paramsJson)
        }
        // A null from the wrapped factory stays null and is not wrapped; every wrapper shares the
        // same subject.
        return handler?.let { ObservingHandler(it, handlerType, observerSubject) }
    }

    private object SelfHandler : BarcodeHandler {

        @MainThread
        override fun accept(acceptResult: Any, parentUi: RootUi): Completable {
            // Any result not produced by this handler's decode is ignored and completes at once.
            val result = acceptResult as? AcceptResult ?: return Completable.complete()
            val appComponent = parentUi.activity.getAppComponent()
            appComponent.pricesProvider.clearTo(ReceiptInputFragment::class.java, BarcodeReaderUi::class.java)
            if (result.metricsContext is BarcodeRecognition) {
                // Metrics are tracked only for BarcodeRecognition contexts; other context kinds
                // skip tracking.
                appComponent.metrics.trackScanWithFallback(result.content, result.metricsContext)
            }
            // Unlike the early return above, this Completable never completes or errors.
            return Completable.never()
        }

        @WorkerThread
        override fun decode(
            content: String,
            barcodeType: BarcodeType?,
            strategy: ScannerStrategy,
            metricsContext: HandlerRecognitionContext
        ): Single<out Any> {
            // No parsing happens here; the inputs are carried unchanged to accept.
            return Single.just(AcceptResult(content, metricsContext))
        }

        private class AcceptResult(val content: String, val metricsContext: HandlerRecognitionContext)
    }
}
