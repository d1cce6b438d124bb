/*
 * Immutable barcode recognition record. The secondary constructor copies duration, strategy and
 * input type from an existing RecognitionContext. It requires a non-null match count and
 * recognized strategy, which the primary constructor allows to be null.
 */
package app.tracking

import app.analytics.InputSource
import com.zennolix.android.model.barcode.BarcodeType

class BarcodeRecognitionResult(
    override val duration: Int?,
    override val handler: String?,
    override val strategy: String?,
    override val matchedCount: Int?,
    override val recognizedStrategy: String?,
    override val inputType: InputSource,
    override val barcodeType: BarcodeType?
) : BarcodeRecognition {

    constructor(
        context: RecognitionContext,
        handler: String?,
        matchedCount: Int,
        recognizedStrategy: String,
        barcodeType: BarcodeType?
    ) : this(
        context.duration,
        handler,
        context.strategy,
        matchedCount,
        recognizedStrategy,
        context.inputType,
        barcodeType
    )
}
