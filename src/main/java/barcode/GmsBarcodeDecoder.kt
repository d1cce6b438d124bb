/*
 * Adapts a Play services BarcodeDetector to the decoder contract for both bitmaps and NV21 camera
 * frames. Both entry points build a Frame and share detectBarcodes, which filters detections and
 * maps their formats back to BarcodeType through typesByFormat. The detector is owned here and
 * freed by release.
 */
package barcode

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.util.SparseArray
import com.zennolix.android.model.barcode.BarcodeType
import com.zennolix.android.ui.barcodereader.ScanRegion
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.nio.ByteBuffer

class GmsBarcodeDecoder(barcodeTypes: Set<BarcodeType>, private val detector: BarcodeDetector): BitmapDecoder {
    /**
     * Keyed by each type's gmsType; a detected format with no matching key yields a null type.
     */
    private val typesByFormat = SparseArray<BarcodeType>(barcodeTypes.size).apply {
        barcodeTypes.forEach { t ->
            put(t.gmsType, t)
        }
    }

    private fun detectBarcodes(frame: Frame, unrotatedRegionOfInterest: Rect?): List<FrameDecoder.BarcodeResult>? {
        var resultList: List<FrameDecoder.BarcodeResult>? = null
        val barcodes = detector.detect(frame)
        if (barcodes.size() > 0) {
            for (i in 0 until barcodes.size()) {
                val detected = barcodes.valueAt(i)
                // Blank raw values are dropped, and when a region is given, so is any barcode
                // whose bounding box does not lie wholly inside it.
                val barcode = detected.rawValue
                        .takeUnless { it.isBlank() || (unrotatedRegionOfInterest != null && !unrotatedRegionOfInterest.contains(detected.boundingBox)) }
                        ?.let { detected }
                if (barcode != null) {
                    val result = barcode.toResult()
                    // The first hit is kept as a one-item list; the second replaces it with a
                    // mutable list of both, and later hits are appended to that.
                    if (resultList == null) {
                        resultList = listOf(result)
                    } else if (resultList is MutableList && resultList.size > 1) {
                        resultList.add(result)
                    } else {
                        resultList = mutableListOf(resultList[0], result)
                    }
                }
            }
        }
        return resultList
    }

    // UPC-A codes are reported as EAN-13 with a leading zero
    private fun Barcode.toResult() = if (format == Barcode.UPC_A) {
        // For example raw UPC-A 012345678905 becomes 0012345678905, typed by whatever type was
        // registered under the EAN_13 format.
        FrameDecoder.BarcodeResult("0" + rawValue, typesByFormat[Barcode.EAN_13])
    } else {
        FrameDecoder.BarcodeResult(rawValue, typesByFormat[format])
    }

    override fun decode(bitmap: Bitmap): List<FrameDecoder.BarcodeResult>? {
        val frame = Frame.Builder().setBitmap(bitmap).build()
        return detectBarcodes(frame, null)
    }

    override fun decodeFrame(frameInfo: ScanRegion, frameBuffer: ByteBuffer?, frameData: ByteArray?): List<FrameDecoder.BarcodeResult>? {
        // The buffer is read as NV21 with the frame's rotation, and bounding boxes are tested
        // against the unrotated region.
        val frame = Frame.Builder()
                .setImageData(frameBuffer, frameInfo.width, frameInfo.height, ImageFormat.NV21)
                .setRotation(frameInfo.rotation)
                .build()
        return detectBarcodes(frame, frameInfo.unrotatedRegionOfInterest)
    }

    override fun release() {
        detector.release()
    }
}
