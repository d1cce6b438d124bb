/*
 * Builds barcode decoders for a requested set of BarcodeType values, choosing between the Play
 * services detector, ZXing, a native QR decoder and a pluggable ReaderFactory. Each create method
 * returns null when it cannot serve the request, so a caller may try several in turn. The Play
 * services path keeps state in Prefs: a detector that fails to build or is not operational blocks
 * further attempts for 30 days.
 */
package barcode

import android.content.Context
import com.zennolix.android.QrDecoder
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.barcode.BarcodeType
import com.zennolix.android.ui.barcodereader.ScanRegion
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import app.util.CrashLogger
import java.nio.ByteBuffer

class BarcodeReaderFactory(ctx: Context, private val time: TimeSource, private val prefs: Prefs) {
    private val ctx = ctx.applicationContext
    /**
     * Always NullReaderFactory here, so createDecoder returns null.
     */
    private val readerFactory: ReaderFactory = NullReaderFactory()

    class QrFrameDecoder(private val decoder: QrDecoder) : FrameDecoder {
        override fun release() = Unit

        // Only frameData and the region of interest are passed on, and frameBuffer is ignored; a
        // non-null decode yields one result typed qrcode.
        override fun decodeFrame(frameInfo: ScanRegion, frameBuffer: ByteBuffer?, frameData: ByteArray?): List<FrameDecoder.BarcodeResult>? {
            return decoder.decode(frameInfo.width, frameInfo.height, frameInfo.regionOfInterest.left, frameInfo.regionOfInterest.top,
                    frameInfo.regionOfInterest.width(), frameInfo.regionOfInterest.height(), frameData)
                    ?.let { listOf(FrameDecoder.BarcodeResult(it, BarcodeType.qrcode)) }
        }
    }

    fun createGmsDecoder(barcodeTypes: Set<BarcodeType>): BitmapDecoder? {
        if (barcodeTypes.isEmpty()) {
            return null
        }
        val nowMillis = time.nowMillis()
        val switchedOffTillMillis = prefs.gmsSwitchedOffTill
        // While the stored switch-off time is still ahead, no detector is built and null is
        // returned.
        if (nowMillis > switchedOffTillMillis) {
            // Example: {ean13, qrcode} sets the UPC_A and EAN_13 bits plus the qrcode gmsType bit.
            var formatMask = 0
            for (t in barcodeTypes) {
                when (t) {
                    BarcodeType.ean13 -> {
                        // UPC-A is detected as well and reported as EAN-13
                        formatMask = formatMask or Barcode.UPC_A or Barcode.EAN_13
                    }
                    else -> formatMask = formatMask or t.gmsType
                }
            }
            var gmsReader = CrashLogger.catching {
                val builder = BarcodeDetector.Builder(ctx)
                        .setBarcodeFormats(formatMask)
                builder.build()
            }
            // A null from CrashLogger.catching or a non-operational detector releases any detector
            // built and moves the switch-off time 30 days past now, so later calls return null
            // until then.
            if (gmsReader == null || !gmsReader.isOperational) {
                gmsReader?.release()
                gmsReader = null
                prefs.gmsSwitchedOffTill = time.nowMillis() + TimeSource.daysToMillis(30)
            }
            return gmsReader?.let { GmsBarcodeDecoder(barcodeTypes, it) }
        }
        return null
    }

    fun createZxingDecoder(barcodeTypes: Set<BarcodeType>): BitmapDecoder? {
        return if (barcodeTypes.isNotEmpty()) ZxingBarcodeDecoder(barcodeTypes) else null
    }

    fun createDecoder(barcodeTypes: Set<BarcodeType>): BitmapDecoder? {
        return readerFactory.create(ctx, barcodeTypes)
    }

    fun createQrDecoder(barcodeTypes: Set<BarcodeType>): FrameDecoder? {
        // A decoder is built only when qrcode is requested. A null from CrashLogger.catching gives a
        // null decoder.
        if (!barcodeTypes.contains(BarcodeType.qrcode)) return null
        val qrDecoder = CrashLogger.catching {
            QrDecoder()
        }
        return qrDecoder?.let { QrFrameDecoder(it) }
    }
}
