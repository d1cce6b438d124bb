/*
 * Contract shared by the decoders here: decode a camera frame within a ScanRegion into results or
 * null, and release resources.
 */
package barcode

import com.zennolix.android.model.barcode.BarcodeType
import com.zennolix.android.ui.barcodereader.ScanRegion
import java.nio.ByteBuffer

interface FrameDecoder {

    class BarcodeResult(val content: String, val type: BarcodeType?)

    fun decodeFrame(frameInfo: ScanRegion, frameBuffer: ByteBuffer?, frameData: ByteArray?): List<BarcodeResult>?

    fun release()
}
