/*
 * Contract for loading a block's content by MosaicKey on a worker thread, plainly or within a
 * timeout; load answers with a placeholder binder, a list of element items or EmptyResult.
 */
package app.mosaic

import androidx.annotation.WorkerThread
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

interface BlockProvider {

    @Throws(IOException::class)
    @WorkerThread
    fun load(key: MosaicKey): BlockResult

    @Throws(IOException::class, TimeoutException::class)
    @WorkerThread
    fun loadWithTimeout(key: MosaicKey, timeout: Long, unit: TimeUnit): List<Any>

    fun invalidate()

    fun getUpdates(): Observable<Unit>

    sealed class BlockResult {
        class PlaceholderResult(val placeholderParamsProvider: MosaicBlockBinder) : BlockResult()
        class ElementsResult(val elementItems: List<Any>) : BlockResult()
        object EmptyResult : BlockResult()
    }
}
