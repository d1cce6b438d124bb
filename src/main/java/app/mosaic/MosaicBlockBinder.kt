/*
 * Declares the main-thread contract for binding a mosaic block into a view holder within a given
 * rect, and for building layout parameters for a block or for its placeholder.
 */
package app.mosaic

import android.content.res.Resources
import android.graphics.Rect
import androidx.annotation.MainThread
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.HomeItemOffsets

interface MosaicBlockBinder {

    @MainThread
    fun bindBlock(offsets: HomeItemOffsets, holder: BaseViewHolder<*>, rect: Rect)

    @MainThread
    fun createBlockLayout(resources: Resources, block: MosaicBlock): PlaceholderParams

    @MainThread
    fun createPlaceholderLayout(resources: Resources, block: MosaicBlock): PlaceholderParams
}
