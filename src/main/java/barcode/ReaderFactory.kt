/*
 * Pluggable source of a BitmapDecoder for the given types; null means none is available.
 */
package barcode

import android.content.Context
import com.zennolix.android.model.barcode.BarcodeType

interface ReaderFactory {
    fun create(ctx: Context, barcodeTypes: Set<BarcodeType>): BitmapDecoder?
}
