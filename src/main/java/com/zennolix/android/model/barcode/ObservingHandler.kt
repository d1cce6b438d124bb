/*
 * Decorates a BarcodeHandler so that each successful decode also publishes a ScanRequest
 * describing that scan to a shared subject, while accept is forwarded untouched. The request is
 * built from the decode arguments and the handler type fixed at construction; the decoded value is
 * not part of it.
 */
package com.zennolix.android.model.barcode

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.android.model.barcode.BarcodeHandler.HandlerType
import com.zennolix.android.ui.common.base.RootUi
import app.tracking.HandlerRecognitionContext

/**
 * Invokes [observerSubject] with [ScanRequest] instance for every result emitted by [handler] on [decode].
 */
class ObservingHandler(
    private val handler: BarcodeHandler,
    private val handlerType: HandlerType,
    private val observerSubject: Subject<ScanRequest>
) : BarcodeHandler {

    @WorkerThread
    override fun decode(
        content: String,
        barcodeType: BarcodeType?,
        strategy: ScannerStrategy,
        metricsContext: HandlerRecognitionContext
    ): Single<out Any?> {
        // doOnSuccess runs only when the delegate's Single succeeds, so errors publish nothing,
        // and it runs once per subscription, so subscribing twice publishes two requests.
        return handler.decode(content, barcodeType, strategy, metricsContext)
            .doOnSuccess { notifyObserver(content, barcodeType, strategy, metricsContext, it) }
    }

    /**
     * Passes straight through; only decode is observed.
     */
    @MainThread
    override fun accept(acceptResult: Any, parentUi: RootUi): Completable {
        return handler.accept(acceptResult, parentUi)
    }

    private fun notifyObserver(
        content: String,
        barcodeType: BarcodeType?,
        strategy: ScannerStrategy,
        metricsContext: HandlerRecognitionContext,
        result: Any?
    ) {
        // Built from the decode inputs plus the handlerType fixed at construction.
        val request = ScanRequest(
            content = content,
            barcodeType = barcodeType,
            strategy = strategy,
            handlerType = handlerType,
            metricsContext = metricsContext
        )
        // onNext runs on whatever thread the decode Single succeeds on, so subscribers receive
        // requests on that thread unless they switch schedulers.
        observerSubject.onNext(request)
    }
}
