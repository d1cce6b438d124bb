/*
 * Carousel block of compilation items that is also a tracked mosaic block and a diffable list
 * item. Identity rests on id, and content rests on id plus items. equals, hashCode, isSameItem and
 * hasSameContent all follow this split, so a changed item list counts as new content of the same
 * item.
 */
package com.zennolix.android.model

import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockViewAction
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.mosaic.MosaicBlockBinder
import app.mosaic.SegmentCarouselItem
import app.recycler.DiffItem
import com.zennolix.android.model.mosaic.MosaicSegmentCarouselParams
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding
import com.zennolix.android.ui.home.CucumberBinding

class MosaicCarouselBinding(
    override val items: List<CucumberBinding.CompilationItem>,
    private val mosaicParams: MosaicSegmentCarouselParams?,
    private val placeholderParamsProvider: MosaicBlockBinder
) : NestedRecyclerViewBinding.BindingItems(items), BlockHolder, MetricsTrackable, DiffItem<MosaicCarouselBinding> {

    override val trackingTraits: MetricsTrackingTraits
        get() = DEFAULT_CONFIG

    // Stays empty until the mosaic mapper sets it.
    override var id: String = ""
    /**
     * Each read builds a new SegmentCarouselItem from mosaicParams.
     */
    override val block: BaseBlock get() = SegmentCarouselItem(mosaicParams)
    override val provider: MosaicBlockBinder get() = placeholderParamsProvider

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is MosaicCarouselBinding
                && id == other.id
                && items == other.items
    }

    override fun hashCode(): Int {
        // Uses id alone, which keeps equal objects, which share an id, on equal hashes.
        return id?.hashCode() ?: super.hashCode()
    }

    companion object {
        /**
         * Tracks the block once at least half of its area is visible, with appear and view
         * actions.
         */
        private val DEFAULT_CONFIG: MetricsTrackingTraits = MetricsTrackingTraits.default.copy(
            minVisibleAreaPercentage = 50,
            visibilityActions = listOf(BlockAppearAction(), BlockViewAction())
        )
    }

    // One carousel block is the same item however its items changed.
    override fun isSameItem(oldItem: MosaicCarouselBinding): Boolean = id == oldItem.id

    /**
     * Null means no partial payload is offered when the content changes.
     */
    override fun getChangePayload(oldItem: MosaicCarouselBinding): Any? = null

    override fun hasSameContent(oldItem: MosaicCarouselBinding): Boolean {
        // Same content means the same id and the same items, as in equals.
        return id == oldItem.id && items == oldItem.items
    }
}
