/*
 * Derives a preferred ad size in dp. The height comes from the content. The width is the screen
 * width minus the feed's side offsets and, for designs other than direct inline, twice the island
 * padding.
 */
package ads

import android.content.res.Resources
import android.graphics.Rect

import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.AdDesignTemplate
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import app.image.getDimenPixels
import app.image.getScreenWidth
import app.image.pxToDp

internal class PreferableSizeFactory(private val mainOffsetsProvider: HomeItemOffsets) {
    fun create(content: AdContent, resources: Resources): AdPreferableSize? {
        // Content without a height gives no preferred size at all.
        val preferableHeight = content.preferableHeight ?: return null
        // The provider's shared rect is filled in place and read right away.
        val offsets = mainOffsetsProvider.tempRect
        mainOffsetsProvider.getFullWidthOffsets(offsets)
        val fullOffset = if (content.designTemplate == AdDesignTemplate.DIRECT_INLINE) 0 else resources.getDimenPixels(R.dimen.adIslandBannerPadding).times(2)
        // For example, a 1080 px screen with 16 px padding and offsets of 24 and 24 gives 1080 -
        // 32 - 48 = 1000 px, which is then converted to dp.
        val preferableWidth = resources.getScreenWidth() - fullOffset - offsets.left - offsets.right
        return AdPreferableSize(preferableWidth = resources.pxToDp(preferableWidth), preferableHeight = preferableHeight)
    }
}
