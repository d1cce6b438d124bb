package app.mosaic2

import app.mosaic.MosaicBlock

// Equality is based only on the modification counter, so every withBlocks call yields a new distinct action.
class FetchBlocksAction(val blocks: List<MosaicBlock> = emptyList(), private val updateModCount: Int = 0) {
    /**
     * Bumps the counter so the new action never equals this one, even with an identical block
     * list.
     */
    fun withBlocks(blocks: List<MosaicBlock>): FetchBlocksAction {
        return FetchBlocksAction(blocks, updateModCount + 1)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FetchBlocksAction && updateModCount == other.updateModCount)
    }

    override fun hashCode(): Int {
        return updateModCount.hashCode()
    }
}
