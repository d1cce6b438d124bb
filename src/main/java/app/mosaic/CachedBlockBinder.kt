package app.mosaic

import android.content.res.Resources
import android.graphics.Rect
import androidx.annotation.MainThread
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.HomeItemOffsets

/**
 * One placeholder is built and reused for every block, and the block argument is ignored. The
 * cache has no locking, so it is main-thread only.
 */
abstract class CachedBlockBinder : MosaicBlockBinder {
    private var cachedBinding: PlaceholderParams? = null

    @MainThread
    override fun createPlaceholderLayout(resources: Resources, block: MosaicBlock): PlaceholderParams {
        // createBinding runs only on the first call. Later calls return the cached value even when
        // given other resources.
        return (cachedBinding ?: createBinding(resources)).also { cachedBinding = it }
    }

    @MainThread
    override fun bindBlock(offsetsProvider: HomeItemOffsets, viewHolder: BaseViewHolder<*>, outResult: Rect) {
        // Offsets come from offsetsProvider alone (full width, as MosaicDecorationFactory gives),
        // and the view holder is not consulted.
        offsetsProvider.getFullWidthOffsets(outResult)
    }

    /**
     * The real block layout is built anew on each call, uncached.
     */
    @MainThread
    override fun createBlockLayout(resources: Resources, block: MosaicBlock): PlaceholderParams =
        createBinding(resources)

    @MainThread
    protected abstract fun createBinding(resources: Resources): PlaceholderParams
}
