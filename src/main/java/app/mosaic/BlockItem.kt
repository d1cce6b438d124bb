/*
 * Wraps a MosaicBlock as a list item whose layout work goes to its MosaicBlockBinder: placeholder
 * layout, real layout and offsets. Two items are equal when their blocks share id and slug, and
 * they hash by slug alone, which stays consistent because equal items have equal slugs.
 */
package app.mosaic

import android.content.res.Resources
import android.graphics.Rect
import androidx.annotation.MainThread
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.HomeItemOffsets
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits

class BlockItem(
    val block: MosaicBlock,
    private val paramsProvider: MosaicBlockBinder
) : MetricsTrackable {

    /**
     * Nothing in the block names tracking settings of its own, so the defaults apply.
     */
    override val trackingTraits: MetricsTrackingTraits
        get() = MetricsTrackingTraits.default

    @MainThread
    fun getBinding(resources: Resources): PlaceholderParams? {
        return paramsProvider.createPlaceholderLayout(resources, block)
    }

    @MainThread
    fun createBinding(resources: Resources): PlaceholderParams? {
        return paramsProvider.createBlockLayout(resources, block)
    }

    /**
     * Hands outResult to the binder to fill and returns that same Rect, so callers can reuse one
     * instance.
     */
    @MainThread
    fun measureOffsets(offsetsProvider: HomeItemOffsets, viewHolder: BaseViewHolder<*>, outResult: Rect): Rect {
        paramsProvider.bindBlock(offsetsProvider, viewHolder, outResult)
        return outResult
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is BlockItem && block.id == other.block.id && block.slug == other.block.slug)
    }

    override fun hashCode(): Int {
        return block.slug.hashCode()
    }
}
