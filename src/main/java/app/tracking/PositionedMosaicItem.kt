/*
 * Pairs an item with its position, the mosaic block holding it, and that block's position.
 */
package app.tracking

import app.mosaic.BlockHolder

class PositionedMosaicItem<out T : Any>(
    val item: T,
    val position: Int,
    val mosaicItem: BlockHolder,
    val blockPosition: Int
)
