/*
 * Declares a mosaic provider whose loadElements runs on a worker thread, may throw IOException,
 * and returns a nullable list of items.
 */
package app.home.mosaic

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.mosaic.MosaicKey as BlockKey
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import java.io.IOException

@AnyThread
interface BlockingMosaicProvider : MosaicNativeProvider {
    @WorkerThread
    @Throws(IOException::class)
    fun loadElements(key: BlockKey): List<Any>?
}
