/*
 * Adds three barcode results, all nullable, to a handler recognition context: match count,
 * recognized strategy and barcode type.
 */
package app.tracking

import com.zennolix.android.model.barcode.BarcodeType

interface BarcodeRecognition : HandlerRecognitionContext {
    val matchedCount: Int?
    val recognizedStrategy: String?
    val barcodeType: BarcodeType?
}
