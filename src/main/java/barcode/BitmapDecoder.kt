/*
 * Extends FrameDecoder with decoding of a whole Bitmap.
 */
package barcode

import android.graphics.Bitmap

interface BitmapDecoder: FrameDecoder {
    fun decode(bitmap: Bitmap): List<FrameDecoder.BarcodeResult>?
}
