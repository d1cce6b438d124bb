/*
 * Describes one mosaic block of the retailers list: a NativeBlock built from the block id, an
 * identity taken from the slug, and a position used for analytics. Every instance binds through
 * one shared object that builds a single rounded-rectangle placeholder.
 */
package app.retailers

import android.content.res.Resources
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.mosaic.CachedBlockBinder
import app.mosaic.MosaicBlockBinder
import app.mosaic.NativeBlock
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.lessy.android.R

class MosaicBlockItem(
    blockId: String,
    blockSlug: String,
    blockPosition: Int
) : BlockHolder {

    override val block: BaseBlock = NativeBlock(blockId)

    override val provider: MosaicBlockBinder
        get() = MosaicLayoutProvider

    override var id: String = blockSlug

    private val slug = blockSlug

    val position: Int = blockPosition

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode use only the private slug, so reassigning id changes neither.
        return this === other || other is MosaicBlockItem && slug == other.slug
    }

    override fun hashCode(): Int = slug.hashCode()

    private object MosaicLayoutProvider : CachedBlockBinder() {

        override fun createBinding(resources: Resources): PlaceholderParams {
            return PlaceholderParams.SingleRectParams(
                radius = resources.getDimenPixels(R.dimen.mosaicBlockCornerRadius),
                height = resources.dpToPxRes(156)
            )
        }
    }
}
