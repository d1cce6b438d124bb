package app.mosaic2

import app.mosaic.MosaicKey as BlockKey

class MosaicStaleDivItemsAction(
    val staleItemKeys: Set<BlockKey> = setOf(),
    private val updateModCount: Int = 0,
) {

    fun updateStaleItemKeys(staleItemKeys: Set<BlockKey>): MosaicStaleDivItemsAction {
        // Each update makes an unequal value, even with an identical key set.
        return MosaicStaleDivItemsAction(staleItemKeys, updateModCount + 1)
    }

    // Equality is decided by the modification count only, not by the key set.
    override fun equals(other: Any?): Boolean {
        return this === other || other is MosaicStaleDivItemsAction && updateModCount == other.updateModCount
    }

    /**
     * Matches equals, so values with the same count hash alike.
     */
    override fun hashCode(): Int {
        return updateModCount
    }
}
