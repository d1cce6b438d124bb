/*
 * Pairs a MosaicBlock with its parse outcome and exposes it as a block holder whose tracking
 * traits depend on that outcome.
 */
package app.mosaic

import app.analytics.blocks.ShopVisibilityAction
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits

class ParsedBlock(
    val mosaicBlock: MosaicBlock,
    val errorType: ErrorType,
) : BlockHolder, MetricsTrackable {

    /**
     * Uses the slug, while block and equality use mosaicBlock.id.
     */
    override var id: String = mosaicBlock.slug

    override val block: BaseBlock get() = DivItem(mosaicBlock.id)

    override val provider: MosaicBlockBinder get() = MosaicDecorationFactory

    /**
     * A failure adds a ShopVisibilityAction to the default traits; success uses the defaults
     * unchanged.
     */
    override val trackingTraits: MetricsTrackingTraits
        get() = when (errorType) {
            is ErrorType.Failure -> defaultTextStyle
            ErrorType.NoError -> MetricsTrackingTraits.default
        }

    /**
     * Only the block id and the outcome's class count, so two failures with different errors are
     * equal.
     */
    override fun equals(other: Any?) =
        this === other || (other is ParsedBlock
                && mosaicBlock.id == other.mosaicBlock.id
                && errorType::class.java == other.errorType::class.java)

    override fun hashCode() = mosaicBlock.id.hashCode()

    sealed class ErrorType {
        object NoError : ErrorType()

        class Failure(val error: Throwable) : ErrorType()
    }

    companion object {

        @Deprecated("")
        private val defaultTextStyle = MetricsTrackingTraits
            .default
            .copy(
                visibilityActions = listOf(
                    ShopVisibilityAction(),
                ),
            )
    }
}
