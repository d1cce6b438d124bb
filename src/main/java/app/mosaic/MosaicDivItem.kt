package app.mosaic

import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits

class MosaicDivItem(
    val mosaicBlock: MosaicBlock,
    val divBlock: MosaicDivBlockData,
    val isDivBlockStale: Boolean
) : BlockHolder, MetricsTrackable {
    override var id = mosaicBlock.slug
    override val block: BaseBlock
        get() = DivItem(mosaicBlock.id)
    override val provider: MosaicBlockBinder
        get() = MosaicDecorationFactory
    /**
     * As for ParsedBlock without an error: the div block names no tracking settings of its own.
     */
    override val trackingTraits: MetricsTrackingTraits
        get() = MetricsTrackingTraits.default

    /**
     * Equality and hash use only divBlock. Items with the same content compare equal whatever
     * their staleness or mosaic block.
     */
    override fun equals(other: Any?) = this === other || (other is MosaicDivItem && divBlock == other.divBlock)
    override fun hashCode(): Int = divBlock.hashCode()
}
