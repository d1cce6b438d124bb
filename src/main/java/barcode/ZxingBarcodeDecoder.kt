/*
 * Decodes barcodes with ZXing from bitmaps or YUV camera frames. The constructor builds one reader
 * per requested 2D type plus a single 1D reader for all linear formats, and decodeSource tries
 * them in order until one succeeds. Result formats are mapped back to BarcodeType through
 * formatMap, with UPC-A folded into EAN-13. No native resources are held, so release does nothing.
 */
package barcode

import android.graphics.Bitmap
import com.zennolix.android.model.barcode.BarcodeType
import com.zennolix.android.ui.barcodereader.ScanRegion
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Reader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.oned.MultiFormatOneDReader
import app.util.CrashLogger
import java.nio.ByteBuffer
import com.google.zxing.aztec.AztecReader
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.pdf417.PDF417Reader
import com.google.zxing.datamatrix.DataMatrixReader
import com.google.zxing.common.HybridBinarizer

class ZxingBarcodeDecoder(barcodeTypes: Set<BarcodeType>): BitmapDecoder {
    private val readers = createReaders(barcodeTypes)
    /**
     * Keyed by zxingType; a result format absent from it gets a null type.
     */
    private val formatMap = barcodeTypes.map { t ->
        t.zxingType to t
    }.toMap()

    companion object {
        private fun createReaders(barcodeTypes: Set<BarcodeType>): Array<Reader> {
            var aztecReader: AztecReader? = null
            var qrReader: QRCodeReader? = null
            var pdf417Reader: PDF417Reader? = null
            var dataMatrixReader: DataMatrixReader? = null
            val formats = mutableListOf<BarcodeFormat>()
            // ean13 is tested before is1D so that it adds UPC_A too; types matching no branch add
            // no reader.
            for (t in barcodeTypes) {
                when {
                    t == BarcodeType.ean13 -> {
                        formats.add(BarcodeFormat.UPC_A)
                        formats.add(BarcodeFormat.EAN_13)
                    }
                    t.is1D -> formats.add(t.zxingType)
                    t == BarcodeType.qrcode -> qrReader = QRCodeReader()
                    t == BarcodeType.aztec -> aztecReader = AztecReader()
                    t == BarcodeType.pdf417 -> pdf417Reader = PDF417Reader()
                    t == BarcodeType.datamatrix -> dataMatrixReader = DataMatrixReader()
                }
            }
            // Readers run in this order, 2D first. Example: {ean13, qrcode} gives QRCodeReader,
            // then a MultiFormatOneDReader limited to UPC_A and EAN_13.
            val readers = mutableListOf<Reader>()
            qrReader?.let { readers.add(it) }
            dataMatrixReader?.let { readers.add(it) }
            aztecReader?.let { readers.add(it) }
            pdf417Reader?.let { readers.add(it) }
            if (formats.isNotEmpty()) {
                val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats)
                readers.add(MultiFormatOneDReader(hints))
            }
            return readers.toTypedArray()
        }
    }

    private fun decodeSource(source: LuminanceSource): List<FrameDecoder.BarcodeResult>? {
        // Only the first successful reader's result is returned, so at most one barcode is
        // reported per call; null means no reader decoded anything.
        val image = BinaryBitmap(HybridBinarizer(source))
        for (reader in readers) {
            try {
                val result = reader.decode(image)
                return listOf(result.toResult())
            } catch (ex: ReaderException) {
                continue
            } catch (e: Throwable) {
                CrashLogger.e { "zxing error: $e" }
                continue
            }
        }
        return null
    }

    // UPC-A codes are reported as EAN-13 with a leading zero
    private fun Result.toResult() = if (barcodeFormat == BarcodeFormat.UPC_A) {
        FrameDecoder.BarcodeResult("0" + text, formatMap[BarcodeFormat.EAN_13])
    } else {
        FrameDecoder.BarcodeResult(text, formatMap[barcodeFormat])
    }

    override fun decode(bitmap: Bitmap): List<FrameDecoder.BarcodeResult>? {
        val width = bitmap.width
        val height = bitmap.height
        // Copies the bitmap's packed ARGB pixels for RGBLuminanceSource; width times height ints
        // are allocated on each call.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        return decodeSource(RGBLuminanceSource(width, height, pixels))
    }

    override fun decodeFrame(frameInfo: ScanRegion, frameBuffer: ByteBuffer?, frameData: ByteArray?): List<FrameDecoder.BarcodeResult>? {
        // Uses frameData as a planar YUV buffer cropped to the region of interest, not mirrored;
        // frameBuffer is not read.
        return decodeSource(PlanarYUVLuminanceSource(frameData, frameInfo.width, frameInfo.height,
                frameInfo.regionOfInterest.left, frameInfo.regionOfInterest.top,
                frameInfo.regionOfInterest.width(), frameInfo.regionOfInterest.height(), false))
    }

    override fun release() = Unit
}
