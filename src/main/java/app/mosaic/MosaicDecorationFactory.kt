/*
 * Builds placeholder and block layouts for mosaic blocks as single rectangles, and gives bound
 * blocks full-width offsets. The height is read as dp from the block's bodyId, falls back to 240,
 * and is then converted to pixels. A placeholder whose converted height is exactly 240 reuses one
 * cached decoration, built on first use. The cache is an unsynchronized field, and the methods
 * that reach it are marked main-thread.
 */
package app.mosaic

import android.content.res.Resources
import android.graphics.Rect
import androidx.annotation.MainThread
import app.image.dpToPxRes
import app.image.getDimenPixels
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R

object MosaicDecorationFactory : MosaicBlockBinder {

    @MainThread
    private fun getDefaultDecoration(resources: Resources): PlaceholderParams {
        // Builds the 240-high decoration once and stores it through the property reference. Later
        // calls return the stored instance and ignore the Resources they are given.
        return defaultDecoration ?: createDecoration(resources, 240).also(::defaultDecoration::set)
    }
    private var defaultDecoration: PlaceholderParams? = null

    @MainThread
    private fun createDecoration(resources: Resources, height: Int): PlaceholderParams {
        // The corner radius dimension, in pixels, is passed as the rectangle's first argument.
        val mosaicSideMargin = resources.getDimenPixels(R.dimen.mosaicBlockCornerRadius)
        return PlaceholderParams.SingleRectParams(mosaicSideMargin, height)
    }

    @MainThread
    override fun createPlaceholderLayout(resources: Resources, block: MosaicBlock): PlaceholderParams {
        val height = resolveHeight(resources, block)
        // Only a converted height of exactly 240 hits the cache; any other height builds a fresh
        // decoration on each call.
        return if (height == 240) {
            getDefaultDecoration(resources)
        } else {
            createDecoration(resources, height)
        }
    }

    /**
     * The block's own decoration at its height, never the cached one.
     */
    @MainThread
    override fun createBlockLayout(resources: Resources, block: MosaicBlock): PlaceholderParams =
        createDecoration(resources, resolveHeight(resources, block))

    private fun resolveHeight(resources: Resources, block: MosaicBlock?): Int {
        // A null block, or a null bodyId, falls back to 240, which is then converted like any dp
        // value.
        val dpHeight = block?.bodyId ?: 240
        return resources.dpToPxRes(dpHeight)
    }

    @MainThread
    override fun bindBlock(offsetsProvider: HomeItemOffsets, viewHolder: BaseViewHolder<*>, outResult: Rect) {
        // Fills outResult with full-width offsets; the view holder is not consulted.
        offsetsProvider.getFullWidthOffsets(outResult)
    }
}
