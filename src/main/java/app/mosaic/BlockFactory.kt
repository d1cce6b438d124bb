/*
 * Params that turn a MosaicBlock into a typed BaseBlock, as MosaicBlock.toKey does.
 */
package app.mosaic

interface BlockFactory {
    fun createBlock(block: MosaicBlock): BaseBlock
}
