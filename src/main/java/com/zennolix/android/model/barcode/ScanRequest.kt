package com.zennolix.android.model.barcode

import com.zennolix.android.model.barcode.BarcodeHandler.HandlerType
import app.tracking.HandlerRecognitionContext

/**
 * Holds information about [BarcodeHandler.accept] invocation.
 *
 * @property content barcode content
 * @property barcodeType barcode type
 * @property strategy scanner strategy
 * @property handlerType type of [BarcodeHandler] that accepts the barcode
 * @property metricsContext tracking information for metrics
 */
class ScanRequest(
    val content: String,
    val barcodeType: BarcodeType?,
    val strategy: ScannerStrategy,
    val handlerType: HandlerType,
    val metricsContext: HandlerRecognitionContext
)
