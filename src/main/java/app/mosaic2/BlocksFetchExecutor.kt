/*
 * Runs a fetch action on a worker thread: exactly one block is reloaded by its id, while zero or
 * several blocks are refreshed together.
 */
package app.mosaic2

import androidx.annotation.WorkerThread

import app.mosaic.BlockLoader

@WorkerThread
fun BlockLoader.execute(fetchBlocksAction: FetchBlocksAction) {
    when {
        fetchBlocksAction.blocks.size == 1 -> reloadBlock(fetchBlocksAction.blocks.first().id)
        else -> refreshBlocks(fetchBlocksAction.blocks)
    }
}
