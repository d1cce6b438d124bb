/*
 * Defines the contract for barcode handlers: decode runs on a worker thread and yields a value as
 * a Single, and accept acts on a decoded value from the main thread. A nested factory builds
 * handlers by type.
 */
package com.zennolix.android.model.barcode

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.android.ui.common.base.RootUi
import app.tracking.HandlerRecognitionContext

interface BarcodeHandler {
    enum class HandlerType { Fns, WebApp, InApp, Self }

    interface HandlerFactory {
        /**
         * A null result means no handler for the given type and params.
         */
        fun create(
            handlerType: HandlerType,
            barcodeType: BarcodeType?,
            params: Map<String, Any?>,
            paramsJson: String
        ): BarcodeHandler?
    }

    @WorkerThread
    fun decode(
        content: String,
        barcodeType: BarcodeType?,
        strategy: ScannerStrategy,
        metricsContext: HandlerRecognitionContext
    ): io.reactivex.Single<out Any?>

    @MainThread
    fun accept(acceptResult: Any, parentUi: RootUi): io.reactivex.Completable
}
