/*
 * Main-thread receiver for a delivered list of mosaic blocks.
 */
package app.mosaic2

import androidx.annotation.MainThread

import app.mosaic.MosaicBlock

interface BlocksCallback {
    @MainThread
    fun deliverBlocks(blocks: List<MosaicBlock>)
}
