/*
 * ReaderFactory that never supplies a decoder, whatever the context or types.
 */
package barcode

import android.content.Context
import com.zennolix.android.model.barcode.BarcodeType

class NullReaderFactory : ReaderFactory {
    override fun create(ctx: Context, barcodeTypes: Set<BarcodeType>) = null
}
