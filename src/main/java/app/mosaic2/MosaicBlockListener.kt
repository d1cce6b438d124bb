/*
 * Callback that receives a block and its position on the main thread.
 */
package app.mosaic2

import androidx.annotation.MainThread
import app.mosaic.MosaicBlock

fun interface MosaicBlockListener {
    @MainThread
    fun onBlockUpdated(block: MosaicBlock, position: Int)
}
